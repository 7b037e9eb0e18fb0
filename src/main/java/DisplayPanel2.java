/*
 * Draws every swirl from SwirlTweaker.getSwirls() as a shrinking 3D spiral of triangular prism
 * segments, each frame, inside one rotated and zoomed scene. The mouse acts as a playback head: a
 * swirl whose projected centre lies within 50 pixels of it is tilted. If its getRollState() is
 * false, it is also played through SwirlTweaker.osc.playById. The setters turn slider integers
 * into radians, a camera distance and ratio multipliers that build applies. getReadyForUpdate
 * pauses drawing, goodToGo resumes it, and saveView saves the next drawn frame.
 */
import java.util.ArrayList;
import java.util.Iterator;

import processing.core.PApplet;

public class DisplayPanel2 extends PApplet {
	
	private int w;
	private int h;
	
	public DisplayPanel2(int w, int h) {
		this.w = w;
		this.h = h;
	}
	
	private boolean readyForUpdate = false;
	protected boolean showGround = true;	
	private float zoom = 40;
	private float rotX = 0;
	private float rotY = 0;
	private float rotZ = 0;

	private boolean saveViewFlag = false;
			
	public void setup() {
		//Substract title bar height from screen size
		int titleBarHt = getBounds().y;		
		size (w, h-titleBarHt, "processing.opengl.PGraphicsOpenGL");
		frameRate(50);
		//RGB color mode
		colorMode(RGB);
		//ellipses are drawn from their center
		ellipseMode(CENTER); 
		smooth(); 
		//let the user know with which graphics library we go
		println("Rendering display panel with: " + g.getClass().toString());
		//leave some space in console
		println();
	}

	public void draw() {				
		if (! readyForUpdate) {
			// look at the moving head each frame. Is it on a swirl ?
			background(220); 
			// This is Processing's default camera, so the cursor ring below is drawn unzoomed;
			// setZoom then replaces the camera for the scene.
			camera (width/2.0f, height/2.0f, (height/2.0f) / tan(PI/6), width/2.0f, height/2.0f, 0, 0, 1, 0);
			noFill();
			strokeWeight(3);
			stroke(0);
			float pbHeadX = mouseX;
			float pbHeadY = mouseY;
			ellipse(pbHeadX, pbHeadY, 20, 20);
			
			pushMatrix();
				// Reapplied every frame because the camera call above resets the view.
				setZoom(zoom);
				//Translate the whole scene to the centre
				
				translate(width/2.0f,height/2.0f,0);
				rotateX(rotX);
				rotateY(rotY);
				rotateZ(rotZ);
				//Draw the ground
				if (showGround) {
					noStroke();
					fill(255f, 255f, 255f);						
					translate(0,0,-1);
					rect(-width/2.0f, -height/2.0f, width, height);
					translate(0,0,1);
				}
				noStroke();
				
				
		
					ArrayList<Swirl> swirls = SwirlTweaker.getSwirls();
					Iterator<Swirl> it = swirls.iterator();
					while (it.hasNext()) {
						Swirl swirl = it.next();
						float rot = 0;
						// Projects the swirl's own position through the scene rotation, before
						// build translates, giving the point tested against a 100 by 100 pixel box
						// around the mouse.
						float testX = screenX(swirl.getX(),swirl.getY(),swirl.getZ());
						float testY = screenY(swirl.getX(),swirl.getY(),swirl.getZ());
							
						if ( (pbHeadX-50 <= testX) && (pbHeadX+50 >= testX) && (pbHeadY-50 <= testY) && (pbHeadY + 50 >= testY) ) {
							if (! swirl.getRollState()) {
								SwirlTweaker.osc.playById(swirl.getId());
								}
							swirl.mouseOver();
							// A hovered swirl is tilted by 15 degrees about Z.
							rot = PI/12;
						}
						else swirl.mouseOut();
							
						//DRAW the swirl							
						build(swirl.getBits(), color(255,255,255), color(swirl.getR(), swirl.getG(), swirl.getB()), swirl.getX(), swirl.getY(), swirl.getZ(), swirl.getStretch(), swirl.getBasewidth(), swirl.getIncrement(), swirl.getThick(), rot);
					}
			popMatrix();
			
			// The flag is cleared after one save, so each saveView call writes one PNG of a fully
			// drawn frame.
			if (saveViewFlag) {
				save("prints/print_"+year()+month()+day()+"_"+hour()+minute()+second()+".png");
				saveViewFlag = false;
				}
			}
	}
	
	public void getReadyForUpdate() {
		readyForUpdate = true;
	}
	
	public void goodToGo() {
		readyForUpdate = false;
	}
	
	public void toggleGround(boolean b) {
		showGround = b;
		if (!b) {noCursor();} 
		else cursor();
	}
		
	public void saveView() {
		saveViewFlag = true;
	}
	
	public void setRotateX(int r) {
		// Converts degrees to radians; 180 gives PI.
		rotX = (r*TWO_PI)/360;
	}

	public void setRotateY(int r) {
		rotY = (r*TWO_PI)/360;
	}

	public void setRotateZ(int r) {
		rotZ = (r*TWO_PI)/360;
	}

	public void setZoom(float z) {
		zoom = z;
		// Moves the eye closer as zoom grows. With height 600 and zoom 40, the eye z falls from
		// 300/tan(PI/6), about 520, to 100/tan(PI/6), about 173.
		camera (width/2.0f, height/2.0f, ((height/2.0f)-zoom*5) / tan(PI/6), width/2.0f, height/2.0f, 0, 0, 1, 0);		
	}

	
	private float ratioBits = 1;
	private float ratioThick = 1;
	private float ratioBasewidth = 1;
	private float ratioStretch = 1;
	
	public void setBits(int sliderValue) {
		// The float cast comes before dividing, so 25 gives 0.5; integer division would give 0.
		ratioBits = (float) sliderValue/50; 
	}
	public void setThick(int sliderValue) {
		ratioThick = (float) sliderValue/50; 
	}
	public void setBasewidth(int sliderValue) {
		ratioBasewidth = (float) sliderValue/50; 
	}
	public void setStretch(int sliderValue) {
		ratioStretch = (float) sliderValue/50; 
	}
		
	private void build(int bits, int bkgd, int c, float x, float y, float z, float stretch, float basewidth, float increment, float thick, float rot) {
		//apply the slider ratios
		bits *= ratioBits;
		thick *= ratioThick;
		basewidth *= ratioBasewidth;
		stretch *= ratioStretch;
		
		// This transform is undone at the end because draw calls build repeatedly inside one
		// pushMatrix; otherwise each swirl would inherit the offsets of all earlier ones.
		translate(x-basewidth, y-basewidth, z);
		rotateZ(rot);
		float a = 0;
		//each segment is a triangular prism shrinking along the spiral
		for (int i=1; i<bits; i++) {
			// The radius shrinks linearly from basewidth toward 0 as i nears bits, while the angle
			// grows by increment per segment, which traces the spiral.
			float xA = cos(a)*basewidth*(1-((float) i/bits));
			float yA = sin(a)*basewidth*(1-((float) i/bits));
			float xAn = cos(a+increment)*basewidth*(1-((float) (i+1)/bits));
			float yAn = sin(a+increment)*basewidth*(1-((float) (i+1)/bits));
			
			float xB = xA;
			//offset Y
			float yB = yA+thick*(1-(float) i/bits);
			float xBn = xAn;
			//offset Y
			float yBn = yAn+thick*(1-(float) (i+1)/bits);

			// C completes an equilateral triangle on A and B. With side d = yB - yA and d
			// positive, xC - xA is d·sin 60°, and the square root leaves d/2. So yC = yA + d/2,
			// and all three sides have length d.
			float xC = sin(TWO_PI/6)*(yB-yA)+xA;
			float yC = yA+sqrt(pow((yB-yA),2)-pow((xC-xA),2));

			float xCn = sin(TWO_PI/6)*(yBn-yAn)+xAn;
			float yCn = yAn+sqrt(pow((yBn-yAn),2)-pow((xCn-xAn),2));

			// Each colour component blends from bkgd at i = 0 toward c as i nears bits. With a
			// white bkgd and a red of 55, segment 5 of 10 gets 255 - 200·0.5 = 155.
			fill((red(bkgd)-(red(bkgd)-red(c))*i/bits), (green(bkgd)-(green(bkgd)-green(c))*i/bits), (blue(bkgd)-(blue(bkgd)-blue(c))*i/bits));
			
			beginShape();
			// Subtracting z cancels the z of the earlier translate, so depth comes from i*stretch
			// alone.
			vertex(xA, yA, i*stretch-z);
			vertex(xAn, yAn, (i+1)*stretch-z);
			vertex(xBn, yBn, (i+1)*stretch-z);
			vertex(xB, yB, i*stretch-z);
			endShape(CLOSE);

			fill((red(bkgd)-(red(bkgd)-red(c))*i/bits), (green(bkgd)-(green(bkgd)-green(c))*i/bits), (blue(bkgd)-(blue(bkgd)-blue(c))*i/bits));

			
			beginShape();
			vertex(xB, yB, i*stretch-z);
			vertex(xBn, yBn, (i+1)*stretch-z);
			vertex(xCn, yCn, (i+1)*stretch-z);
			vertex(xC, yC, i*stretch-z);
			endShape(CLOSE);

			fill((red(bkgd)-(red(bkgd)-red(c))*i/bits), (green(bkgd)-(green(bkgd)-green(c))*i/bits), (blue(bkgd)-(blue(bkgd)-blue(c))*i/bits));
		
			beginShape();
			vertex(xC, yC, i*stretch-z);
			vertex(xCn, yCn, (i+1)*stretch-z);
			vertex(xAn, yAn, (i+1)*stretch-z);
			vertex(xA, yA, i*stretch-z);
			endShape(CLOSE);
	
			a += increment;
		}
		a = 0;
		rotateZ(-rot);
		translate(-x+basewidth, -y+basewidth, -z);
	}	
}
