/*
 * Runs a touch-driven ripple simulation on a height grid and draws it as a lit, textured mesh over
 * a background image. a() reads the preferences and calls setSize, which sizes the grid from the
 * surface aspect, allocates the height buffers, vertex data and mesh, and loads the background.
 * The resize a(int, int) and c() rebuild or refresh parts of that state. Each b() call pushes a
 * disturbance in at every active pointer, advances the wave equation in fixed 0.033 s steps,
 * blends the last two steps and writes the vertices, then sets light state and draws. Touch
 * callbacks only store pointer positions in touchPoints, which b() reads; the static tuning fields
 * are shared by all instances.
 */
package evderix.effects;

import com.badlogic.gdx.b_2;
import com.badlogic.gdx.c_2;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g;
import com.badlogic.gdx.graphics.i;
import com.badlogic.gdx.graphics.j;
import com.badlogic.gdx.graphics.p;
import com.badlogic.gdx.graphics.r;
import com.badlogic.gdx.graphics.v;
import com.badlogic.gdx.k;
import com.badlogic.gdx.l;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.d;
import com.badlogic.gdx.math.h;

import android.view.KeyEvent;

import java.util.Random;

public final class WaterWallpaper implements c_2 , k {
	/**
	 * Set only when setupBackground pads an image up to power-of-two sizes: the ratio of padded
	 * size to image size.
	 */
	static float texRatioX, texRatioY;
	static int potWidth, potHeight;

	/**
	 * Defaults only; setSize overwrites both grid sizes from quality and the aspect ratio.
	 */
	static int gridWidth = 80;
	static int gridHeight = 80;
	static int quality = 80;
	static int initialGridHeight = gridHeight;
	static int initialGridWidth = gridWidth;
	/**
	 * Texture-coordinate scale used by updateVertices. It is 1 unless the image was padded, where
	 * it covers only the image area: a 600x400 image padded to 1024x512 gives uScale 0.586 and
	 * vScale 0.78125.
	 */
	static float uScale = 1;
	static float vScale = 1;
	static boolean needsPotTexture = true;
	static float inverseGridWidth = 1.0f / initialGridWidth;
	static float inverseGridHeight = 1 / (float)initialGridHeight;
	static boolean hasNpotSupport = false;
	static boolean firstFrame = true;
	/**
	 * a() recomputes these three from the chosen quality. For quality 80: scale 1, waveStrength
	 * -30, maxHeight 60. For 26: scale 0.325, waveStrength -35.4, maxHeight 70.8.
	 */
	static float qualityScale = (quality / (float)80);
	static float damping =  0.9f;
	static float waveStrength =  -38.0f + (8f * qualityScale);
	static float maxHeight = -2 * waveStrength;
	/**
	 * Half-width, in grid cells, of the square each touch disturbs; a() picks it from the quality.
	 */
	static int waveRadius = 6;
	public static int style = LightStyle.LIGHT;
	
	/**
	 * Frame time not yet consumed by fixed 0.033 s simulation steps.
	 */
	float timeAccumulator;
	
	j camera;
	i projector;

	g mesh;
	p background;
	/**
	 * currHeight holds the newest step and prevHeight the one before; b() writes each new step
	 * into prevHeight, then swaps the two references.
	 */
	float currHeight[][];
	float prevHeight[][];
	/**
	 * Interpolation between the two steps, passed to updateVertices; tempHeight only holds a
	 * reference during the swap.
	 */
	float blendedHeight[][];
	float tempHeight[][];
	/**
	 * Five floats per vertex, in the order x, z, depth offset, u, v; this matches the mesh
	 * attributes built in setSize.
	 */
	float vertexData[];
	
	FloatingText text;
	com.badlogic.gdx.c.a file;
	private com.badlogic.gdx.graphics.k bg;
	//Interaction variables
	private int touchX;
	private int touchY;
	private int downX;
	private int downY;
	private float fraction;
	private com.badlogic.gdx.math.a.a pickRay;
	private float dropStrength;
	private float gradX, gradY;
	private int touchIndex;
	private boolean touching = false;
	private float zoomStart = 0;
	private float tiltStart = 0;
	private float panStart = 0;
	/**
	 * Screen x and y per pointer id, with -1 marking an unused slot. Pointer ids must stay below
	 * 10 or the touch handlers index past the array.
	 */
	private int touchPoints[][] = new int[10][2];

	/**
	 * Starting at -1 makes the first resize always differ and trigger setSize.
	 */
	public int width = -1;
	public int height = -1;
	boolean highlight = false;
	boolean shadowEnabled = false;
	boolean fakeSpec = false;
	boolean redLight = false;
	boolean ready = false;
	
	//Touch/projection related
	d groundPlane = new d(new h(), new h(1,0,0), new h(0,1,0));
	/**
	 * Filled by the pick in b(); its a and b components are then used as the grid column and row
	 * of the touch.
	 */
	h hitPoint = new h();
	/**
	 * Either of the two bundled names "sky" and "water", or any other value, which
	 * loadBackgroundTexture treats as a file on external storage.
	 */
	private String imageName = "sky";
	private boolean highQuality = false;
	private boolean listenerRegistered = true;
	long startTime = System.nanoTime();
	Random random = new Random();
	private boolean paused;
	/**
	 * Pending-work flags that c() checks and clears. needsRecreate starts true, so the first c()
	 * reloads the image rather than only rebuilding the texture.
	 */
	private boolean needsInit;
	private boolean needsCameraReset;
	private boolean needsRecreate = true;
	private boolean needsBackgroundRefresh;

	// Start-up: reads the preferences and builds the scene.
	@Override
	public final void a() {
		// Created first because loadBackgroundTexture, reached through setSize, may add error
		// messages to it.
		text = new FloatingText();
		// Runs before the preferences so that backgroundFix can override the detected value.
		checkNpotSupport();
		
		//SHARED PREFERENCES init code
		l prefs = com.badlogic.gdx.g.a.a("evderix.waterLWP_preferences");
			// On first start bg is still null; the NullPointerException is caught so start-up
			// continues.
			try{
				bg.b();
			} catch(Exception e){
			}
			bg = null;
			try{
				background.b();
			} catch(Exception e){
			}
			
		// The preference value replaces the current image name before setSize loads it.
		imageName = prefs.a("image_custom", "sky");
		// A local that shadows the static field until it is copied there below.
		int quality;
		// The defaults 40 or 26 apply only when the preference is absent; a non-numeric value
		// makes parseInt throw NumberFormatException.
		if(highQuality){
			quality = Integer.parseInt(prefs.a("quality","40"));			
		}else{
			quality = Integer.parseInt(prefs.a("quality","26"));
		}
		fakeSpec  = prefs.a("fakeSpec");
		// With backgroundFix set, every non-power-of-two image is padded. Otherwise c() re-runs
		// the extension check.
		if(prefs.a("backgroundFix")){
			WaterWallpaper.hasNpotSupport = false;
		}else{
			needsBackgroundRefresh = true;
		}
		WaterWallpaper.quality = quality;
		// The default "4" is LightStyle.UNLIT.
		style = Integer.parseInt(prefs.a("style", "4"));
		WaterWallpaper.qualityScale = (quality / (float)80);
			WaterWallpaper.waveStrength = -38.0f + (8f * qualityScale);
			WaterWallpaper.maxHeight = -2 * waveStrength;
			// Qualities outside these cases keep whatever waveRadius was already set, 6 at first.
			switch(quality){
			case 26:
				waveRadius = 2;
				break;
			case 30:
				waveRadius = 2;
				break;
			case 40:
				waveRadius = 3;
				break;
			case 60:
				waveRadius = 4;
				break;
			case 80:
				waveRadius = 6;
				break;
			case 100:
				waveRadius = 7;
				break;
			}
		// Before any resize, width and height are -1, so the aspect is 1 and the grid is quality
		// by quality.
		setSize(this.width, this.height); 

		p.f();
	}
	
	private static void checkNpotSupport() {
		GL10 gl = com.badlogic.gdx.g.b.b();
		String extensions = gl.glGetString(GL10.GL_EXTENSIONS);
		// A null extension string is treated as no NPOT support.
		if(extensions != null){
			if(extensions.contains("GL_OES_texture_npot")) {
				hasNpotSupport = true;
				return;
			}
		}
		hasNpotSupport = false;
	}

	/**
	 * Builds two triangles per grid cell, with a row stride of gridWidth+1 vertices. For gridWidth
	 * 2, cell (0,0) gives triangles (0,1,3) and (1,4,3).
	 */
	private void buildIndices() {
		int offset = 0;

		// Indices are shorts, so (gridWidth+1)*(gridHeight+1) must stay within the short range.
		short indices[] = new short[gridWidth * gridHeight * 6];
		for (int j = 0; j < gridHeight; j++) {
			short rowOffset = (short) ((gridWidth + 1) * j);
			for (int i = 0; i < gridWidth; i++) {
				indices[offset++] = (short) (rowOffset + i);
				indices[offset++] = (short) (rowOffset + i + 1);
				indices[offset++] = (short) (rowOffset + gridWidth + i + 1);
				indices[offset++] = (short) (rowOffset + i + 1);
				indices[offset++] = (short) (rowOffset + gridWidth + i + 2);
				indices[offset++] = (short) (rowOffset + gridWidth + i + 1);
			}
		}
		// Indices can only be stored once setSize has created the mesh.
		if (mesh != null) {
			mesh.a(indices);
		}
	}

	/**
	 * Turns a height grid into vertex data, using central differences for the slope at each point.
	 */
	private void updateVertices(float heights[][]) {
		int offset = 0;
		for (int z = 0; z <= gridHeight; z++) {
			for (int x = 0; x <= gridWidth; x++) {
				gradX = 0;
				gradY = 0;
				// Border vertices keep zero slope, so the rim of the grid never moves.
				if (x > 0 && x < gridWidth && z > 0 && z < gridHeight) {
					gradX = (heights[x - 1][z] - heights[x + 1][z]);
					gradY = (heights[x][z - 1] - heights[x][z + 1]);
				}
				vertexData[offset++] = x;
				vertexData[offset++] = z;
				// The depth of a vertex comes from its slopes, not its height: a flat area stays
				// at 0 even when raised.
				vertexData[offset++] = (gradX +gradY);// offset in depth
				// Slope shifts the texture lookup. For x=40, gridWidth 80, uScale 1 and no slope,
				// the value before the call is 0.5.
				vertexData[offset++] = com.badlogic.gdx.math.c.a((x * uScale + gradX) * inverseGridWidth, uScale - 0.005f);
				// v runs reversed, so z=0 maps to vScale and the top row maps to 0.
				vertexData[offset++] = com.badlogic.gdx.math.c.a(1.0f * vScale - (z * vScale + gradY) * inverseGridHeight, vScale - 0.005f);
			}
		}
		if (mesh != null) {
			mesh.a(vertexData);
		}
	}

	// Per-frame: steps the ripple simulation and draws the lit water mesh.
	@Override
	public final void b() {
		GL10 gl = com.badlogic.gdx.g.b.b();
		//Render
		if (gl == null || mesh == null) {
			return;
		}
		
		gl.glViewport(0, 0, com.badlogic.gdx.g.b.e(), com.badlogic.gdx.g.b.f());
		gl.glClearColor(1, 1, 1, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		// The projector's matrix is used as the projection, with an identity modelview, so
		// vertices are drawn in grid units.
		projector.a();
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadMatrixf(projector.f.b, 0);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

		//update simulation
		timeAccumulator += com.badlogic.gdx.g.b.g();
		// The fixed step keeps wave speed independent of frame rate. For example, 0.07 s
		// accumulated runs two steps and leaves 0.004 s, which gives a fraction of about 0.12.
		while(timeAccumulator > 0.033f) {
			// Each active pointer is projected onto groundPlane, and hitPoint gives the cell it
			// touches.
			for(touchIndex = 0; touchIndex < touchPoints.length-1; touchIndex++){
				if(touchPoints[touchIndex][0] == -1) continue;
				//interaction setup
				pickRay = projector.a( touchPoints[touchIndex][0], touchPoints[touchIndex][1] );
				com.badlogic.gdx.math.b.a(pickRay, groundPlane, hitPoint);
				//check bounds
				h hp = hitPoint;
				// A square of cells around the hit point, clipped to the grid. A hit at (10.7,
				// 5.2) with radius 3 covers tx 7..12 and tz 2..7.
				for (int tz = Math.max(0, (int) hp.b - waveRadius); tz < Math.min(gridHeight, (int)  hp.b + waveRadius); tz++) {
					for (int tx = Math.max(0,(int) hp.a - waveRadius); tx < Math.min(gridWidth, (int) hp.a  + waveRadius); tx++) {
							// Cosine falloff: full waveStrength where the value from hp.a is 0,
							// fading to zero once its square root reaches waveRadius. At a root of
							// 1.5 with radius 3, the factor is about 0.707. waveStrength is
							// negative, so touches push the surface down.
							dropStrength = prevHeight[tx][tz] + (waveStrength * Math.max(0, (float)Math.cos( Math.PI * 0.5f * Math.sqrt(hp.a(tx,tz))/waveRadius  )));
							prevHeight[tx][tz] = dropStrength;
					}
				}
			}
			int tx, tz;
			// Wave step: the new height is the neighbour sum divided by 2.1, minus the older
			// height, clamped to plus or minus maxHeight and then damped. With neighbours all 1
			// and an older height of 0, the result is about 1.905, then 1.714 after damping.
			for (tz = 0; tz < gridHeight+1; tz++) {
				for (tx = 0; tx < gridWidth+1; tx++) {
					if(tx > 0 && tx < gridWidth && tz > 0 && tz < gridHeight){
						prevHeight[tx][tz] = ((currHeight[tx - 1][tz] + currHeight[tx + 1][tz] + currHeight[tx][tz + 1] + currHeight[tx][tz - 1]) / 2.1f) - prevHeight[tx][tz];
						prevHeight[tx][tz] = Math.max(-maxHeight, Math.min(prevHeight[tx][tz], maxHeight));	
					}
					// Border cells are only damped, so any height there decays toward zero.
					prevHeight[tx][tz] *= damping;
				}
			}
			// After the swap, currHeight holds the step just computed.
			tempHeight = prevHeight;
			prevHeight = currHeight;
			currHeight = tempHeight;

			timeAccumulator -= 0.033f;
		}
		// Fraction of a step left over, in the range 0 to 1, used to blend toward currHeight.
		fraction = timeAccumulator / 0.033f;
		float ifraction = 1f - fraction;

		//Interpolated mesh mesh
		for (int tz = 0; tz < gridHeight; tz++) {
			for (int tx = 0; tx < gridWidth; tx++) {
				blendedHeight[tx][tz] = currHeight[tx][tz] * fraction
						+ ifraction * prevHeight[tx][tz];
			}
		}
		updateVertices(blendedHeight);

		
		//LIGHTING----------------------------------------------
		//Turn on Z-buffer and lighting
		gl.glEnable(GL10.GL_LIGHTING);
		// Repeated glLightfv calls for the same parameter replace one another, so only the last
		// one set below reaches the draw.
		gl.glEnable(GL10.GL_COLOR_MATERIAL);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glEnable(GL10.GL_LIGHT0);
		float lightPosition[] = new float[]{ 40.0f, 50.0f, 1.9f, 1.0f};
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, lightPosition, 0);
		

		float position0[] = {(gridWidth*2/3.0f), (gridHeight*3/4.0f),-.96f,1.0f};
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, position0, 0);
		
		// This last position, the grid centre, is the one in effect.
		float position1[] = {(gridWidth/2f), (gridHeight/2f),-.96f,1.0f};
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, position1, 0);
		
		

		// Ambient ends up 0.9 grey for LIGHT, BRIGHT, or DARK with highlight. Otherwise it is red
		// when redLight is set, and black if not.
		float diffuseLight[] = new float[]{0.0f,0.0f,0.0f,1.0f};
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, diffuseLight, 0);
		
		if(style == LightStyle.DARK){
			diffuseLight = new float[]{0.0f,0.0f,0.0f,1.0f};
			gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, diffuseLight, 0);		
			if(highlight) {
				diffuseLight = new float[]{.90f,.90f,.90f,1.0f};
				gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, diffuseLight, 0);
			}
		}
		if(redLight) {
			diffuseLight = new float[]{1.0f,0f,0f,1.0f};
			gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, diffuseLight, 0);
		}
		if(style == LightStyle.LIGHT){
			diffuseLight = new float[]{0.9f,0.9f,0.9f,1.0f};				
			gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, diffuseLight, 0);
		}
		if(style == LightStyle.BRIGHT){
			diffuseLight = new float[]{0.9f,0.9f,0.9f,1.0f};				
			gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, diffuseLight, 0);
		}
		
		// Diffuse ends up -0.4 grey for BRIGHT and 0.5 grey for every other style; the earlier
		// values are replaced.
		diffuseLight = new float[]{0.9f,0.9f,0.7f,1f};				
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_DIFFUSE,   diffuseLight, 0);
		
		diffuseLight = new float[]{0.9f,0.9f,0.7f,1f};
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_DIFFUSE,  diffuseLight, 0);


		// Negative material specular with a low shininess.
		float materialSpecular[] = new float[]{-1f,-1f,-1f,1f};
		gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_SPECULAR , materialSpecular, 0);
		gl.glMaterialf(GL10.GL_FRONT_AND_BACK, GL10.GL_SHININESS , 2.2f);


		// Light specular ends up 0 for BRIGHT, and for DARK unless shadowEnabled is set; other
		// cases keep 0.5.
		float ambientLight[] = new float[]{0.50f,0.50f,0.50f,1.0f};
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_SPECULAR, ambientLight, 0);
		if(style == LightStyle.DARK){
			ambientLight = new float[]{0.00f,0.00f,0.00f,1.0f};
			gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_SPECULAR, ambientLight, 0);
			if(shadowEnabled)
			{ambientLight = new float[]{0.50f,0.50f,0.50f,1.0f};
			gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_SPECULAR, ambientLight, 0);	}
		}
		if(style == LightStyle.LIGHT){
			ambientLight = new float[]{0.50f,0.50f,0.50f,1.0f};	
			gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_SPECULAR, ambientLight, 0);
		}
		if(style == LightStyle.BRIGHT){
			ambientLight = new float[]{0.00f,0.00f,0.00f,1.0f};
			gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_SPECULAR, ambientLight, 0);
		}
	
		
		if(highlight)	{	
			ambientLight = new float[]{-0.5f,-0.5f,-0.5f,1.0f};
			gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_DIFFUSE, ambientLight, 0);	
		}
		ambientLight = new float[]{0.5f,0.5f,0.5f,1.0f};
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_DIFFUSE, ambientLight, 0);
		
		if(style == LightStyle.BRIGHT){
			ambientLight = new float[]{-0.4f,-0.4f,-0.4f,1.0f};				
			gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_DIFFUSE,   ambientLight, 0);
		}
		
		// UNLIT is applied after all the light state is set, so that state is kept but not used
		// for this draw.
		if(style == LightStyle.UNLIT) gl.glDisable(GL10.GL_LIGHTING);

		gl.glShadeModel(GL10.GL_SMOOTH);

		//Render Background
		gl.glEnable(GL10.GL_TEXTURE_2D);

		if(background != null){
			background.a();
			if(!hasNpotSupport){
				// On the first frame that uses a padded texture, firstFrame is cleared.
				if(needsPotTexture && firstFrame){
					firstFrame = false;
				}
			}
		}
		// render
		if(mesh != null) mesh.a();

		//disable z-buffering and lighting
		gl.glDisable(GL10.GL_LIGHTING);
		// Lighting, depth and culling are turned off before the text, so the text draws flat over
		// the water.
		gl.glDisable(GL10.GL_COLOR_MATERIAL);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glDisable(GL10.GL_LIGHT0);


		this.text.draw();
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}

	// Touch down: starts a ripple source for this pointer.
	@Override
	public final boolean a(int x, int y, int pointer) {
		touching  = true;
		touchX = x;
		touchY = y;
		downX = x;
		downY = y;
		// b() reads this slot on every simulation step until the pointer is released.
		touchPoints[pointer][0] = x;
		touchPoints[pointer][1] = y;
		return false;
	}

	// Touch up: ends the ripple source for this pointer.
	@Override
	public final boolean b(int x, int y, int pointer) {
		// Marks the slot as unused so b() skips it.
		touchPoints[pointer][0] = -1;
		touchPoints[pointer][1] = -1;
		// Cleared even if other pointers are still down.
		touching  = false;
		return false;
	}

	// Touch dragged: moves the ripple source for this pointer.
	@Override
	public final boolean c(int x, int y, int pointer) {
		this.touchX = x;
		this.touchY = y;
		// Moves the ripple source; b() uses the new position from its next step.
		touchPoints[pointer][0] = x;
		touchPoints[pointer][1] = y;

		com.badlogic.gdx.g.a.a();
		return false;
	}

	// Key down: camera controls and texture release.
	@Override
	public final boolean a(int keycode) {
		switch(keycode){
		// Left and right differ only in the sign that moveCamera passes on.
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			moveCamera(new h(50f,50f,0f), true);
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			moveCamera(new h(50f,50f,0f), false);
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			// Camera and projector receive the same values, which keeps the drawn view and the
			// touch projection in step.
			camera.b(0f,1f,0);
			projector.b(0f,1f,0);
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			camera.b(0f,-1f,0);
			projector.b(0f,-1f,0);
			break;

		case KeyEvent.KEYCODE_B:
			
			// Releases both textures. background stays null until loadBackgroundTexture runs
			// again, from setSize or from c() with needsRecreate set.
			try{
				bg.b();
			} catch(Exception e){
			}
				bg = null;
				try{
					background.b();
				} catch(Exception e){
				}
				background = null;
			break;
		case KeyEvent.KEYCODE_SPACE:
			Matrix4 matrix = new Matrix4();
			matrix.a();
			matrix.b();
			camera.a.a(matrix);
			camera.a(0,0,0);
			break;
		default:
			break;
		}
		return false;
	}

	// Resize: rebuilds the grid when the surface size changes.
	@Override
	public final void a (int width, int height) {
		// A repeated call with the same size does nothing, which avoids reallocating the grid.
		if(width != this.width || height != this.height){
			this.width = width;
			this.height = height;
			setSize(width, height);
		}
	}


	private void setSize(int width, int height){
		// The old mesh is released before a new one of a different size is built.
		if(mesh != null){
			mesh.b();
			mesh = null;
		}
		// Clears pointer slots so no ripple source carries over into the new grid.
		for(int i = 0; i < touchPoints.length-1; i++ ){
			touchPoints[i][0] = -1;
			touchPoints[i][1] = -1;
		}
		
		// A height of 0 gives an infinite aspect; the int cast then saturates and gridWidth is
		// capped at 140.
		float aspect = (width / (float) height);
		
		//keep density constant
		if(aspect > 1){
			// Keeps cell density constant along the short side. 1280x720 at quality 40 gives a 72
			// x 40 grid; 720x1280 gives 40 x 72.
			gridWidth = Math.min(140, (int) Math.ceil(quality * aspect));
			gridHeight = quality;
			inverseGridWidth = 1.0f / gridWidth;
			inverseGridHeight = 1 / (float)quality;
		}else{
			gridHeight = Math.min(140, (int) Math.ceil(quality * 1 / aspect));
			gridWidth = quality;
			inverseGridWidth = 1.0f / quality;
			inverseGridHeight = 1 / (float)gridHeight;
		}
		
		camera = new j(com.badlogic.gdx.g.b.e(), com.badlogic.gdx.g.b.f());
		projector = new i(gridWidth, gridHeight);
		camera.o = 50.0f;
		

		// In landscape, the second argument is the shorter side.
		if(aspect >= 1){
			camera = new j(width, Math.min(width, height));
		}else{
			camera = new j(width, height);
		}
		// The projector receives the grid centre with a third value of 30, or 300 (with h 0 and i
		// 1000) when fakeSpec is off; c() applies the same two settings.
		camera.a.a((gridWidth/2f),(gridHeight/2f),gridWidth/2f);
		projector.a.a((gridWidth/2f),(gridHeight/2f),(30f));
		if(!fakeSpec){
			projector.a.a((gridWidth/2f),(gridHeight/2f),(300f));
			projector.h = 0.0f;
			projector.i = 1000;
		}
		camera.h = (0.1f);
		camera.i = (1000f);


		// The fresh buffers are zero-filled, so the water is flat after every resize.
		currHeight = new float[gridWidth+1][gridHeight+1];
		prevHeight = new float[gridWidth+1][gridHeight+1];
		blendedHeight = new float[gridWidth+1][gridHeight+1];
		vertexData = new float[(gridWidth+1) * (gridHeight+1) * 5];
		// Vertex and index counts match buildIndices and updateVertices, with a 3-float position
		// and a 2-float texture coordinate.
		this.mesh = new g(false, (gridWidth+1)* (gridHeight+1), gridWidth * gridHeight * 6,
				new v[] { new v(0, 3, "a_Position"), new v(3, 2, "a_texCoords") });

		// Setup texture
		loadBackgroundTexture();
		// Runs before updateVertices because it sets uScale and vScale, which that method reads.
		setupBackground();
		buildIndices();
		updateVertices(prevHeight);
		ready = true;
		b_2 platform = com.badlogic.gdx.g.a.a();
		if(platform == b_2.Desktop)	{
			com.badlogic.gdx.g.d.a(this);
		}
		if(listenerRegistered) com.badlogic.gdx.g.d.a(this);
	}

	// Resume: applies pending resets and reloads the background texture.
	@Override
	public final void c() {
		p.f();
		// Full rebuild when requested; it also reloads the background.
		if(needsInit){
			setSize(width, height);
			needsInit = false;
		}
		
		// Resets the projector to its start position without rebuilding the grid.
		if(needsCameraReset) {
			if(projector != null){
				if(!fakeSpec){
					projector.a.a((gridWidth/2f),(gridHeight/2f),(300f));
					projector.h = 0.0f;
					projector.i = 1000;
				}else{
					projector.a.a((gridWidth/2f),(gridHeight/2f),(30f));
					projector.h = 0.0f;
					projector.i = 100;
				}
			}
			needsCameraReset = false;
		}
		if(needsBackgroundRefresh){
			checkNpotSupport();
			needsBackgroundRefresh = false;
		}

		// Setup texture
		if(needsRecreate){
			loadBackgroundTexture();
			setupBackground();
			needsRecreate = false;
		}else{
			setupBackground();
		}
		p.f();
		
	}

	private void loadBackgroundTexture(){
		// The previous image is released before it is replaced.
		if(bg != null) bg.b();
		if(imageName.equals("sky")) bg = new com.badlogic.gdx.graphics.k(com.badlogic.gdx.g.e.b("data/skydarker.png"));
		if(imageName.equals("water")) bg = new com.badlogic.gdx.graphics.k(com.badlogic.gdx.g.e.b("data/waterbg.png"));
		// Any name other than the two bundled ones is read from external storage.
		if(!imageName.equals("sky") && !imageName.equals("water")){
			// Polls once per second, giving up after 40 tries. An interrupt skips the increment
			// and does not count as a try. The calling thread is blocked throughout.
			int tries = 0;
			boolean gaveUp = false;
			// wait up to 40 seconds for external storage
				while( ! com.badlogic.gdx.g.e.b() && !gaveUp ) {
					try { 
						Thread.sleep(1000);
						if(++tries >= 40) gaveUp = true; 
					} catch (InterruptedException e) {e.printStackTrace();}
				} 

			// If storage is still unavailable, a message is shown and a bundled image is used
			// instead.
			if( ! com.badlogic.gdx.g.e.b() ) {
				text.add("Could not access SDCard", "arial-15");
				file = com.badlogic.gdx.g.e.b("/data/skydarker.png");
			}else {
				file = com.badlogic.gdx.g.e.d(imageName);
				}
			// If decoding the chosen file fails, the code falls back to the bundled sky image and
			// shows a message.
			try{
				bg = new com.badlogic.gdx.graphics.k(file);
			}catch(Exception e){
				//try to load internal image
				text.add("Could not load image, try using another format (png).", "arial-15");
				bg = new com.badlogic.gdx.graphics.k(com.badlogic.gdx.g.e.b("data/skydarker.png"));
			}	
		}	
	}

	/**
	 * Builds the background texture from bg, replacing any earlier one. When bg is null, it leaves
	 * background unchanged.
	 */
	private void setupBackground() {
		p.f();
		if(bg != null){
			if(background != null) background.b();
			if(com.badlogic.gdx.math.c.b(bg.c())
					&& com.badlogic.gdx.math.c.b(bg.d())){
				needsPotTexture = false;

				WaterWallpaper.uScale = 1;
				WaterWallpaper.vScale = 1;
				background = new p(bg, (byte) 0);
			} else if(!WaterWallpaper.hasNpotSupport) {
				// Pads the image into a power-of-two texture. 600x400 becomes 1024x512, and the
				// image is copied into its corner at offset 0,0.
				potWidth = nextPowerOfTwo(bg.c());
				potHeight = nextPowerOfTwo(bg.d());
				texRatioX = potWidth / (float) bg.c();
				texRatioY = potHeight / (float) bg.d();
				uScale = 1 / texRatioX;
				vScale = 1 / texRatioY;
				needsPotTexture = true;
				background = new p(potWidth, potHeight, bg.i());
				background.a();
				com.badlogic.gdx.g.f.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, 0, 0, bg.c(), 
						bg.d(), bg.e(), 
						bg.g(), bg.h());
			} else {
				needsPotTexture = false;
				WaterWallpaper.uScale = 1;
				WaterWallpaper.vScale = 1;
				background = new p(bg, (byte) 0);
			}
			background.a(r.Linear, r.Linear);
		}
	}

	private static int nextPowerOfTwo(int size) {
		// Smallest power of two not below size: 600 gives 1024, 512 gives 512, and 0 or 1 gives 1.
		int val = 1;
		while(val < size) val <<= 1;
		return val;
	}
	
	/**
	 * The up flag only sets the sign of the 10 passed to camera.a. Both callers pass (50, 50, 0)
	 * as velocity.
	 */
	private void moveCamera(h velocity, boolean up){
		camera.a(velocity.a, velocity.b, velocity.c);
		camera.a();
		h tmp = new h();
		tmp.a(50, 50, 0);
		// dis is taken before camera.a is overwritten with (50, 50, 0), and then scales camera.b's
		// result for the final call.
		float dis = tmp.d(camera.a);
		camera.a.a(tmp);
		if(up)
			camera.a( 10 );
		else
			camera.a(-10);
		tmp = new h();
		tmp.a(camera.b.a().a(-dis));
		camera.b(tmp.a, tmp.b, tmp.c);
	}
	
}
