public class Swirl {
	private int id; // swirl identification number
	
	float[] descriptors; // descriptors that define the swirl
	
	// graphic representation
	private int bits; // number of "bits" = vertices
	
	private int r; // red
	private int g; // green
	private int b; // blue
	
	private float x; // location x (in the display window)
	private float y; // location y
	private float z; // depth
	
	private float stretch; // stretching of the swirl
	private float basewidth; // width of the base of the swirl
	private float increment; // angle increment between the swirl bits
	private float thick; // thickness of the line used to draw the swirl
	
	private boolean mOver;
	
	// ------------------------- constructor -------------------------
	Swirl (int p_id, float[] p_descriptors) {
		this.id = p_id; // takes the swirl id
		this.descriptors = p_descriptors;
		
		// initialize values
		z = 0;
		
		mOver = false;
		
		init();
	}
	
	// -----------------------------------------------------------------
	// -----------------------------------------------------------------

	// setups methods
	
	public void init() {
		
		// Channels scale to 0..255 for descriptors in 0..1, truncated; 0.5 gives 127. The index
		// follows the current association, so init must rerun after associations change.
		r = (int) (this.descriptors[SwirlTweaker.getAAGid("r")]*255);	
		g = (int) (this.descriptors[SwirlTweaker.getAAGid("g")]*255);	
		b = (int) (this.descriptors[SwirlTweaker.getAAGid("b")]*255);	

		
		  // Maps 0..1 to -100..100; 0.5 gives 0 and 0.25 gives -50.
		  x = -100 + (int)(this.descriptors[SwirlTweaker.getAAGid("x")]*200);//// x-Koordinate
		  y = -100 + (int)(this.descriptors[SwirlTweaker.getAAGid("y")]*200);// y-Koordinate
		  increment = 0.17951958f; // increment in every step
		 
		  // There is always at least one bit for nonnegative descriptors; 0 gives 1 and 1 gives
		  // 51.
		  bits = 1 + (int)(this.descriptors[SwirlTweaker.getAAGid("bits")]*50);
		 
		  // The offset keeps stretch at 0.1 or more for nonnegative descriptors; 1 gives 5.1.
		  stretch = 0.1f +  this.descriptors[SwirlTweaker.getAAGid("stretch")]*5;
		  basewidth = 1f + this.descriptors[SwirlTweaker.getAAGid("basewidth")]*50;
		 
		  // line properties
		  thick= 1f + this.descriptors[SwirlTweaker.getAAGid("thick")]*50;
	}
	
	// ------------------------------------------------
	// ------------------------------------------------
	
	// graphic design methods
	
	// inner methods
	public void setBits(int arg) {
		// Setter values last only until the next init, which recomputes everything from the
		// descriptors.
		bits = arg;
	}
	
	public void setThick(float arg) {
		thick = arg;
	}
	
	public void setBasewidth(float arg) {
		basewidth = arg;
	}
	
	public void setStretch(float arg) {
		stretch = arg;
	}
	
	// values getters
	
	// graphic design methods
	public void mouseOver() {
		mOver = true;
	}
	
	public void mouseOut() {
		mOver = false;
	}
	
	public boolean getRollState() {
		return mOver;
	}
	
	public int getId() {
		return id;
	}
	
		
	public int getBits() {
		return bits;
	}
	
	
	public int getR() {
		return r;
	}
	
	public int getG() {
		return g;
	}
	
	public int getB() {
		return b;
	}
	
	public float getX() {
		return x;
	}
	
	public float getY() {
		return y;
	}
	
	public float getZ() {
		return z;
	}
	
	public float getStretch() {
		return stretch;
	}
	
	public float getBasewidth() {
		return basewidth;
	}
	
	public float getIncrement() {
		return increment;
	}
	
	public float getThick() {
		return thick;
	}
	
}
