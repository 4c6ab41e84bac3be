/*
 * Simulates and draws a field of point particles pulled toward a single attractor point. Settings
 * sit in static fields that applyPreferences fills from shared preferences. A changed particle
 * count raises needsReset, and the next nonzero a(width, height) acts on it by rebuilding the
 * camera, rescattering the particles and remaking particleMesh. Each b() call moves the first
 * particleCount particles under an inverse-distance pull with damping and screen wraparound, packs
 * them into vertexBuffer, draws them as points and sleeps to hold the frame rate. c(x, y, pointer)
 * moves the attractor, a(x, y, pointer) with b(x, y, pointer) recognise double taps that switch
 * the pull off and on, and with autoMotion the attractor walks pathPoints while nothing is
 * touching.
 */
package evderix.particlelwpfree;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Handler;

import com.badlogic.gdx.c.a;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.Matrix4;

import custompreferences.simplecolorpicker.ColorDialogPreference;

import evderix.particlelwpfree.screenshot.ScreenCapture;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Random;

public final class ParticleRenderer extends BaseRenderer implements com.badlogic.gdx.backends.android.a.n {
    /**
     * Settings are static, so applyPreferences can change them without an instance, and every
     * renderer reads the same values.
     */
    static int initialSpeed = 30;
    static int particleCount = 500;
    static int touchSlop = 5;
    static int fgColor = 0xff0085ff;
    static int bgColor = 0xff008eff;
    static int presetColor = 0x8c209aff;
    static int backgroundColor = 0xff000000;
    static int particleSize = 1;
    static int maxTrailCount = 4;
    /**
     * Computed in applyPreferences from presetRgba and written as the third float of every vertex,
     * so all particles share one colour value.
     */
    static float colorBits;
    static float timeStep;
    /**
     * Value of the GL10 constant named by the blendType preference, paired with GL_SRC_ALPHA in
     * glBlendFunc. It keeps its last value, initially 0, when the lookup fails.
     */
    static int blendDstFactor;
    static double frameDelayMs;
    /**
     * Raised by applyPreferences when the particle count changes and cleared by a(width, height),
     * which rescatters the particles when it sees it.
     */
    static boolean needsReset = false;
    static boolean autoMotion = false;
    static boolean touchEnabled = true;
    static boolean tapEnabled = true;
    static boolean doubleTapEnabled = true;
    static int particleSpeed = 20;
    static boolean roundParticles = false;
    static int variant = 1;
    static boolean gravitySensor = false;
    static float zeroAngle = 0;
    static float[] accelerometerValues = new float[3];
    static float[] gravityValues = new float[3];
    
    /**
     * Per-particle state indexed by particle number. Resets fill all 15000 slots, but only the
     * first particleCount are moved and drawn, so particleCount must stay at or below 15000.
     */
    static float velocityX[] = new float[15000];
    static float velocityY[] = new float[15000];
    static float positionX[] = new float[15000];
    static float positionY[] = new float[15000];
    
    
    final int bufferCount = 10;
    private Handler handler;
    /**
     * Attractor path for autoMotion, whose elements are read as com.badlogic.gdx.math.h. It must
     * hold at least one point whenever autoMotion is on and nothing is touching, because get and %
     * size() run on it.
     */
    ArrayList pathPoints;
    private int pathIndex = 0;
    /**
     * Double-tap state: lastTapMillis with lastTouchX/lastTouchY hold the pending first tap, and
     * awaitingFirstTap says whether the next press starts a new pair.
     */
    private long lastTapMillis = 0;
    private long previousTapMillis = 0;
    Context context;
    private boolean awaitingFirstTap = true;
    /**
     * True from a(x, y, pointer) until b(x, y, pointer); while true, autoMotion does not move the
     * attractor.
     */
    private boolean touching = false;
    /**
     * Flipped by each recognised double tap. While true, b() adds no pull, so particles coast and
     * slow only through the 0.96 damping.
     */
    private boolean doubleDownFlag = false;
    private com.badlogic.gdx.graphics.g particleMesh;
    private com.badlogic.gdx.graphics.i camera;
    private com.badlogic.gdx.graphics.g pointMesh;
    /**
     * Point every particle is pulled toward, set by c(x, y, pointer) or by stepping along
     * pathPoints.
     */
    private int attractorX;
    private int attractorY;
    static int frameMillis = 0;
    private long renderStartMillis;
    private double elapsedMillis;
    private float forceX;
    private float forceY;
    private float deltaX;
    private float deltaY;
    private float invDistSq;
    private int particleIndex;
    private com.badlogic.gdx.math.h touchPoint = new com.badlogic.gdx.math.h();
    private com.badlogic.gdx.math.h pathPoint = new com.badlogic.gdx.math.h();
    private float pathTimer = 0;
    /**
     * Starting at 1 makes the first nonzero a(width, height) always count as a size change.
     */
    private int screenWidth = 1;
    private int screenHeight = 1;
    private com.badlogic.gdx.graphics.g triangleMesh;
    final double degToRad = Math.PI / 180;
    final Matrix4 transform = new Matrix4();
    private boolean paused = false;
    static float[] backgroundRgba = new float[4];
    static float[] presetRgba = new float[4];
    private int lastTouchX;
    private int lastTouchY;
    /**
     * Three floats per particle (x, y, colorBits), so 45000 covers all 15000 slots.
     */
    private float[] vertexBuffer = new float[45000];
    private int tapRadius = 100;
    private com.badlogic.gdx.math.g viewport;
    public boolean enabled = true;
    
    String screenshotDir = "";
    String screenshotName = "";
    
    /** Save a png screenshot as a new numbered file in Pictures/radiantparticles. */
    public void saveScreenshot() {
        final a directory = com.badlogic.gdx.g.e.c("Pictures/radiantparticles/");
        int imageCount = 0;
        
        // Finds the highest number among existing entries. A name such as radiantparticles12.png
        // loses the prefix and every non-digit, leaving 12. A name with no digits leaves an empty
        // string that fails to parse and counts as 0.
        final a[] filelist = directory.c();
        for (int i = 0; i < filelist.length; i++) {
            String filename = filelist[i].g().replace("radiantparticles", "");
            filename = filename.replaceAll("[^\\p{N}]", "");
            int number = 0;
            try {
                number = Integer.valueOf(filename);
            } catch (NumberFormatException nfe) {
            }
            if (number >= imageCount) {
                imageCount = number;
            }
        }
        // An empty folder gives radiantparticles1.png; with numbers 3 and 12 present, the next
        // file is radiantparticles13.png.
        final String targetFilename = "radiantparticles" + (imageCount + 1) + ".png";
        final a externalScreenshot = com.badlogic.gdx.g.e.c(directory.d() + "/" + targetFilename);
        // These two fields are read by ScreenshotToastRunnable to build its message.
        screenshotDir = directory.d();
        screenshotName = targetFilename;
       
        final boolean screenshotOk = ScreenCapture.saveScreenshot(externalScreenshot);
        
        // The toast is posted through handler only after a successful save with both setHandler
        // and setContext already called; otherwise the file is written without any message.
        if (screenshotOk && handler != null) {
            if (context != null) {
                handler.post(new ScreenshotToastRunnable(this));
            }
            
        }
        
   }
    
    public final void setContext(Context ctx) {
        this.context = ctx;
    }
    
    public final void setHandler(Handler h) {
        this.handler = h;
    }

    public final boolean a(final int keycode) {
        return false;
    }

    
    /**
     * Marks the pointer as down and, when doubleTapEnabled, pairs presses into double taps.
     * Example: a first press at t=1000 at (300, 400) and a second at t=1500 at (350, 420) are 500
     * ms apart and inside the 100 px box, so doubleDownFlag flips and a new pair starts. Always
     * returns false.
     */
    public final boolean a(final int x, final int y, final int pointer) {
        touching = true;
        if (doubleTapEnabled) {
            // A pending first tap older than 850 ms expires here, so this press becomes a new
            // first tap.
            if ((System.currentTimeMillis() - lastTapMillis) > 850) {
                if (!awaitingFirstTap) {
                    awaitingFirstTap = true;
                }
            }
            if (awaitingFirstTap) {
                lastTapMillis = System.currentTimeMillis();
                awaitingFirstTap = false;
                lastTouchX = x;
                lastTouchY = y;
            } else {
                //second click
                previousTapMillis = lastTapMillis;
                lastTapMillis = System.currentTimeMillis();
                
                // Two presses in the same millisecond fall to the else branch and restart the
                // pair.
                if (lastTapMillis > previousTapMillis) {
                    
                    
                    if (lastTapMillis - previousTapMillis > 850) {
                        //this is the first tap, too much time elapsed
                        awaitingFirstTap = true; 
                    } else {
                        // A second press outside the tapRadius box around the first does not
                        // count; the pair restarts from this press.
                        if (!isInsideTapArea(x, y, lastTouchX, lastTouchY, tapRadius)) {
                            //this is the first tap, it falls outside the tap area
                            awaitingFirstTap = true;
                        } else {
                            //this must be the second tap
                            doubleDownFlag = !doubleDownFlag;
                            awaitingFirstTap = true;
                        }
                    }
                } else {
                    //this is the first tap, since this tap of time < previous tap
                    awaitingFirstTap = true; 
                }
            }
            
            // Whenever the pair restarts, this press's position becomes the new first tap's
            // position; lastTapMillis already holds its time.
            if (awaitingFirstTap) {
                lastTouchX = x;
                lastTouchY = y;
            }
        }
        
        
        return false;
    }

    /**
     * Clears touching, which lets autoMotion resume. A release more than 100 px from the first
     * tap's position, as isInsideTapArea measures it, cancels the pending double tap, so a drag is
     * not counted.
     */
    public final boolean b(final int x, final int y, final int pointer) {
        touching = false;
        
        if (!(isInsideTapArea(x, y, lastTouchX, lastTouchY, 100))) {
            this.awaitingFirstTap = true;
        }
        
            
        return false;
    }
    
    /**
     * When touchEnabled, loads (x, y, 0) into touchPoint, runs camera.a on it, and takes its a and
     * b fields, truncated to int, as the new attractor.
     */
    public final boolean c(final int x, final int y, final int pointer) {
        if (this.touchEnabled) {
            this.touchPoint.a(x, y, 0);
            this.camera.a(this.touchPoint, com.badlogic.gdx.g.b.e(), com.badlogic.gdx.g.b.f());
            attractorY = (int) touchPoint.b;
            attractorX = (int) touchPoint.a;
            
        }
        return false;
    }
	
	public final void f() {
	}
	
	/**
	 * Packs the first particleCount particles into vertexBuffer as x, y, colorBits and returns
	 * that same array every time. Slots past particleCount keep whatever they held before.
	 */
	private float[] buildVertices() {
	    int index = 0;
	    for (int i = 0; i < particleCount; i++) {
	        vertexBuffer[index] = positionX[i];
	        vertexBuffer[index + 1] = positionY[i]; 
	        vertexBuffer[index + 2] = colorBits; 	        
	        index += 3;
	    }
	    return vertexBuffer;
	}
	
	/**
	 * Rect top is numerically below bottom here, so the test is x strictly between areaX ±
	 * deviation and y in [areaY - deviation, areaY + deviation). Example: area (300, 400) with
	 * deviation 100 accepts (350, 420) and (201, 300) but rejects (200, 420) and (350, 500).
	 */
	private static boolean isInsideTapArea(int x, int y, int areaX, int areaY, int deviation) {
        final Rect r = new Rect();
        r.set(areaX - deviation, areaY + deviation, areaX + deviation, areaY - deviation);
        
        if (x > r.left && x < r.right && y < r.top && y >= r.bottom) {
            return true;
        }
        return false;
    }
	
	/**
	 * Scatters all 15000 particles over a 768 by 1024 area with zero velocity, passes this
	 * renderer to com.badlogic.gdx.g.d.a, and builds particleMesh from the current vertices.
	 * triangleMesh and pointMesh are built only on the first call.
	 */
	public final void a() {
	    final Random random = new Random();
        vertexBuffer = new float[45000];
	        
	    for (int i = 0; i < 15000; i++) {
	        positionX[i] =  random.nextInt(768);
	        positionY[i] =  random.nextInt(1024);
	        velocityX[i] = 0;
	        velocityY[i] = 0;
	    }
	    
	    com.badlogic.gdx.g.d.a(this);
	    
	    if (triangleMesh == null) {
	        triangleMesh = new com.badlogic.gdx.graphics.g(true, 3, 3,
	                new com.badlogic.gdx.graphics.v[] { new com.badlogic.gdx.graphics.v(0, 3, "a_position") });
	        triangleMesh.a(new float[] { 200, 200, 0, 400, 400, 0, 600, 200, 0 });
	        triangleMesh.a(new short[] { 0, 1, 2 });
	    }
	    
        this.particleMesh = new com.badlogic.gdx.graphics.g(true, 15000, 0, new com.badlogic.gdx.graphics.v[] {
                new com.badlogic.gdx.graphics.v(0, 2, "a_position"),
                new com.badlogic.gdx.graphics.v(5, 4, "a_color") });
       
        particleMesh.a(buildVertices());

        if (pointMesh == null) {
            pointMesh = new com.badlogic.gdx.graphics.g(true, 3, 3,
                    new com.badlogic.gdx.graphics.v[] { new com.badlogic.gdx.graphics.v(0, 1, "a_position") });
            pointMesh.a(new float[] { 400, 700, 0 });
            pointMesh.a(new short[] { 0 });
        }
    }
	
    public final void a(final int width, final int height) {
        // A zero size is ignored entirely, leaving camera, viewport and particles as they were.
        if (width == 0 || height == 0) {
            return;
        }
        
        
        // Rebuilds only on a real size change or a pending needsReset. For example, 720 by 1280
        // centres the camera at (360, 640) and scatters particles over that area.
        if (width != screenWidth || height != screenHeight || needsReset) {
            needsReset = false;
            final Random random = new Random();
            camera = new com.badlogic.gdx.graphics.i(width, height);
            screenWidth = width;
            screenHeight = height;
            // Integer division, so an odd width such as 721 centres at 360.
            camera.a.a(screenWidth / 2, screenHeight / 2, 0);
            viewport = new com.badlogic.gdx.math.g(screenWidth, screenHeight);
            
            
             vertexBuffer  = new float[45000];
            
            for (int i = 0; i < 15000; i++) {
                positionX[i] =  random.nextInt(screenWidth);
                positionY[i] =  random.nextInt(screenHeight);
                velocityX[i] = 0;
                velocityY[i] = 0;
            }
            
            if (particleMesh != null) {
                particleMesh.b();
            }
            
            particleMesh = new com.badlogic.gdx.graphics.g(true, 15000, 45000, new com.badlogic.gdx.graphics.v[] {
                    new com.badlogic.gdx.graphics.v(0, 2, "a_position"),
                    new com.badlogic.gdx.graphics.v(5, 4, "a_color") });
            particleMesh.a(buildVertices());          
        }
    }

    /**
     * Clears the screen, then, unless paused, advances the simulation one frame, draws it, and
     * sleeps off whatever remains of frameDelayMs.
     */
    public final void b() {
        final GL10 gl = com.badlogic.gdx.g.b.b();
        renderStartMillis = System.currentTimeMillis();
        // Only components 1 to 3 of backgroundRgba reach the clear colour; alpha is fixed at 1.
        com.badlogic.gdx.g.f.glClearColor(backgroundRgba[1], backgroundRgba[2], backgroundRgba[3], 1);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        
        if (!paused)
        {
            final float delta = com.badlogic.gdx.g.b.g();
            
            // The delta is scaled by 1000 and truncated, so 0.0405 becomes 40.
            frameMillis  = ((int) (delta * 1000f));
            
            // Steps one path point per 0.05 of accumulated delta and keeps the remainder. With
            // delta 0.04, the first frame reaches 0.04 without a step, and the second reaches
            // 0.08, steps and keeps 0.03. At most one step happens per frame, and pathIndex wraps
            // to 0 after the last point.
            if (autoMotion && !touching) {
                pathTimer += delta;
                if (pathTimer >= 0.05f) {
                    pathPoint = (com.badlogic.gdx.math.h) pathPoints.get(pathIndex);
                    attractorX = (int) pathPoint.a;
                    attractorY = (int) pathPoint.b;
                    pathIndex++;
                    pathIndex = pathIndex % pathPoints.size();
                    pathTimer -= 0.05f;
                }
            }
            
            
            for (particleIndex = 0; particleIndex < particleCount; particleIndex++) {
                deltaX = attractorX - positionX[particleIndex];
                deltaY = attractorY - positionY[particleIndex];
                // 50 over the squared distance; times the offset below, this gives a pull of size
                // 50 / distance aimed at the attractor. Example: a particle 10 units right of the
                // attractor gets invDistSq 0.5 and forceX -5.
                invDistSq = 50f / ((deltaX * deltaX) + (deltaY * deltaY));
                // On the attractor itself the pull has no direction, so none is added.
                if (Float.isInfinite(invDistSq)) {
                    invDistSq = 0;
                }
                forceX = invDistSq * deltaX;
                forceY = invDistSq * deltaY;
                
                // Scales the pull by frame time over particleSpeed. A 40 ms frame at speed 20
                // gives 2, so the example above changes velocityX by -10. particleSpeed must not
                // be 0.
                timeStep = (float) frameMillis / particleSpeed;
                
                if (!doubleDownFlag) {
                    velocityX[particleIndex] = velocityX[particleIndex] + (forceX * timeStep);
                    velocityY[particleIndex] = velocityY[particleIndex] + (forceY * timeStep);
                }
                // Position moves by the whole velocity each frame whatever the frame time. The
                // 0.96 damping is also per frame, so an unpulled velocity falls to about 0.36 of
                // itself over 25 frames.
                positionX[particleIndex] = positionX[particleIndex] + velocityX[particleIndex];
                positionY[particleIndex] = positionY[particleIndex] + velocityY[particleIndex];
                
                velocityX[particleIndex] = (float) (velocityX[particleIndex] * 0.96);
                velocityY[particleIndex] = (float) (velocityY[particleIndex] * 0.96);
                // Wraps by one screen size per frame: with width 720, x 730 becomes 10 and -5
                // becomes 715. A particle more than one width out comes in only partly and is
                // wrapped again on later frames.
                if (positionX[particleIndex] > screenWidth) {
                    positionX[particleIndex]  -= screenWidth;
                } else if (positionX[particleIndex] < 0) {
                    positionX[particleIndex] += screenWidth;
                }
                if (positionY[particleIndex] > screenHeight) {
                    positionY[particleIndex]  -= screenHeight;
                } else if (positionY[particleIndex] < 0) {
                    positionY[particleIndex]  += screenHeight;
                }
            }
            
            // Rebuilt after the move so the draw uses this frame's positions.
            particleMesh.a(buildVertices());
           
  
            gl.glViewport((int) viewport.a, (int) viewport.b, (int) viewport.c, (int) viewport.d);
            camera.a();
            
            // The camera's d and e matrices are loaded as projection and modelview after
            // camera.a() has run.
            final GL10 glcontext = com.badlogic.gdx.g.g;
            glcontext.glMatrixMode(GL10.GL_PROJECTION);
            glcontext.glLoadMatrixf(camera.d.b, 0);
            glcontext.glMatrixMode(GL10.GL_MODELVIEW);
            glcontext.glLoadMatrixf(camera.e.b, 0);

            gl.glEnable(GL10.GL_BLEND);
            // Point size, smoothing and blending are set on every frame, so changes to these
            // preferences show on the next b() without a reset.
            gl.glPointSize(particleSize);
            if (roundParticles) {
                gl.glEnable(GL10.GL_POINT_SMOOTH);
            } else {
                gl.glDisable(GL10.GL_POINT_SMOOTH);
            }
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, blendDstFactor);
            particleMesh.a(0, particleCount);
            
            // With frameDelayMs 40 and 15 ms already spent, the thread sleeps 25 ms; a frame
            // already past 40 ms is not slowed further.
            elapsedMillis = System.currentTimeMillis() - renderStartMillis;
            if (elapsedMillis < frameDelayMs) {
                try {
                    Thread.sleep((long) (frameDelayMs-elapsedMillis));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else {
            //sleep for a while while paused
            try {
                // While paused, nothing moves or draws beyond the clear, and the fixed sleep keeps
                // the loop from spinning.
                Thread.sleep(33);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /** Loads the preferences into the renderer settings. */
    public static void loadPreferences(SharedPreferences preferences) {
        applyPreferences(preferences);
    }
    
    /**
     * Each string preference goes through Integer.parseInt or Integer.valueOf. A non-numeric value
     * throws NumberFormatException out of this method, and the fields after it keep their old
     * values.
     */
    public static void applyPreferences(SharedPreferences preferences) {
        particleSpeed = Integer.parseInt(preferences.getString("particleSpeed", "20"));
        bgColor = preferences.getInt("bgcolor", 0xff0085ff);
        fgColor = preferences.getInt("fgcolor", 0xff008eff);
        backgroundColor = preferences.getInt("backgroundcolor", 0xff000000);
        presetColor = Integer.parseInt(preferences.getString("presetColour", "-1944020225"));
        // Integer division happens before widening: 25 gives 40, 30 gives 33, and a framerate of 0
        // throws ArithmeticException.
        frameDelayMs = 1000 / Integer.parseInt(preferences.getString("framerate", "25"));
        
        final int formerCount = particleCount;
        // Count is particleCount times factor, 14 × 1000 = 14000 by default. A change only flags
        // needsReset for the next a(width, height), while b() uses the new count at once.
        final int desiredCount = preferences.getInt("particleCount", 14) *  preferences.getInt("factor", 1000);
        if (formerCount == desiredCount) {
            needsReset = false;
        } else {
            needsReset = true;
        }
        particleCount = desiredCount;
        
        
        String blendTypeName =  preferences.getString("blendType", "GL_ONE");
        
        particleSize = Integer.valueOf(preferences.getString("particleSize", "1"));
        autoMotion = preferences.getBoolean("autoMotion", false);
        gravitySensor = preferences.getBoolean("gravitySensor", false);
        zeroAngle = preferences.getFloat("zeroAngle", 4f);
        touchEnabled = preferences.getBoolean("touchEnabled", true);
        tapEnabled = preferences.getBoolean("tapEnabled", true);
        doubleTapEnabled = preferences.getBoolean("doubleTapEnabled", false);
        roundParticles = preferences.getBoolean("roundParticles", false);
        
        try {
            // blendType names a public GL10 constant that is read reflectively; the default
            // "GL_ONE" yields GL10.GL_ONE. Any failure is printed, and blendDstFactor keeps its
            // previous value.
            final Field blendTypeField = GL10.class.getField(blendTypeName);
            blendDstFactor = blendTypeField.getInt(null);
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (SecurityException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (NoSuchFieldException e1) {
            e1.printStackTrace();
        }
        
        // presetColor is split into four components, and colorBits is built from components 1, 2,
        // 3 and then 0.
        presetRgba = ColorDialogPreference.toFloatComponents(ColorDialogPreference.toArgbComponents(presetColor));
        colorBits = com.badlogic.gdx.graphics.b.a(presetRgba[1], presetRgba[2], presetRgba[3], presetRgba[0]);
            
        backgroundRgba = ColorDialogPreference.toFloatComponents(ColorDialogPreference.toArgbComponents(backgroundColor));
        
    }
    
    final boolean isPaused() {
        return paused;
    }

    public static void setVariant(int var) {
        variant = var;
    }
}
