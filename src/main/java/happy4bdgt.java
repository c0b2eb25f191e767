/*
 * A Processing sketch that redraws a cake with four candles every frame, and pressing the mouse
 * near a flame puts that candle out. Once no candle is lit, each frame adds one more randomly
 * placed, randomly coloured greeting, and every stored greeting is redrawn, so the text piles up.
 * Candle and Say are inner classes, so they can call the applet's drawing methods and read its
 * mouse state.
 */
import java.util.ArrayList;

import processing.core.PApplet;

public class happy4bdgt extends PApplet {

	ArrayList<Candle> candles = new ArrayList<Candle>();
	ArrayList<Say> says = new ArrayList<Say>();
	
	
	
	public void setup(){
		size(250, 250);
		textSize(20);
		candles.add(new Candle(50, 25));
		candles.add(new Candle(100, 35));
		candles.add(new Candle(150, 35));
		candles.add(new Candle(175, 25));
	}


	public void draw(){
		
		background(200);
		stroke(240, 160, 160);
		fill(255);
		strokeWeight(4);
		
		// the bottom of the cake
		ellipse(125, 200, 200, 50);
		
		// the middle of the cake
		ellipse(125, 150, 200, 50);
		
		// the sides of the cake
		noStroke();
		rect(25,100,200,100);
		stroke(240, 160, 160);
		line(25,100,25,200);
		line(225,100,225,200);
		
		// the top of the cake
		ellipse(125, 100, 200, 50);
		
		// candles on the cake
		boolean allOut = true;
		for(Candle candle: candles){
			candle.draw();
			if(mousePressed && candle.hit())
				candle.lit = false;
			if(candle.lit) allOut = false;
		}
		
		// allOut stays true on every later frame, so a new greeting is added each frame.
		if(allOut) says.add(new Say());
		
		for(Say s: says){
			s.draw();	
		}
		
	}
	
	
	
	float flameWidth = 8;
	float flameHeight = 20;
	class Candle{
		
		float x, y;
		boolean lit = true;
		
		Candle(float x, float y){
			this.x = x;
			this.y = y;
		}
			
		public void draw(){
			
			noStroke();
			
			// the candle
			fill(255, 0, 0);
			rect(x,y, 10, 80);
			
			// the wick of the candle
			strokeWeight(1);
			stroke(0);
			line(x + 5, y, x + 5, y - 5);
			
			// the candle light
			if(lit){
				fill(255, 255, 0);
				noStroke();
				
				pushMatrix();
					translate(x + 5, y - 5);
					// random(-8) returns a value between -8 and 0, so both free corners sit up and
					// to the left of the wick tip and jitter each frame.
					triangle(0, 0, random(-flameWidth), random(-flameHeight), random(-flameWidth), random(-flameHeight));
				popMatrix();
			}
				
		}
		
		public boolean hit(){
			// For the candle at (50, 25), the wick tip is (55, 20), and a press counts when it
			// lands within 10 pixels of that tip.
			if(dist(x + 5, y - 5, mouseX, mouseY) < 10)
				return true;
			return false;
		}
		
	}
	
	
	class Say{
		
		float x, y;
		int c;
		
		Say(){
			x = random(150);
			y = random(250);
			c = color(random(255), random(255), random(255));
		}
		
		public void draw(){
			stroke(c);
			fill(c);
			text("HAPPY BIRTHDAY GT!!!", x, y);
		}
		
	}

    public static void main(String[] args) {
        PApplet.main(new String[] { "--bgcolor=#D4D0C8", "happy4bdgt" });
    }
}
