/*
 * Runs an AndEngine live wallpaper that draws a scaled night scene: parallax hills, a moon,
 * twinkling stars, layered snowfall, a Christmas tree, a snowman, Santa and a sign counting the
 * days to 25 December. The engine first asks for options (screen size, resolution tier and scale),
 * then for resources (textures and font loaded in prepareResources), then for the scene, which
 * populateScene fills from SharedPreferences and which runs moveLayers every frame. Launcher page
 * offsets, or swipes when no real offsets arrive, set a target offset that moveLayers eases every
 * layer toward. Preference and orientation changes only set flags, and the scene is rebuilt later
 * in onResume or onSurfaceChanged.
 */
package com.lorderen.christmaslivewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.IGameInterface;
import org.andengine.util.HorizontalAlign;

/**
 * Most state is held in instance fields shared by the lifecycle callbacks and moveLayers. The
 * public static settings are overwritten from preferences on each populateScene, and CAMERA_WIDTH
 * and CAMERA_HEIGHT follow the display and surface, so they hold the values of the latest build
 * rather than constants. The service registers itself as the preference listener in
 * prepareResources and again in onResume.
 */
@SuppressWarnings("deprecation")
public class ChristmasLiveWallpaper extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener {


    /**
     * Start values only: onCreateEngineOptions replaces them with the display's pixel size and
     * onSurfaceChanged with the surface size, and every layout and emitter size is read from them.
     */
    private static int CAMERA_WIDTH = 480;
    private static int CAMERA_HEIGHT = 800;
    public static final String SHARED_PREFS_NAME = "com.lorderen.christmaslivewallpaper";
    /**
     * Filled by populateScene from preferences, or by setRandomSnowValues, before any particle
     * system uses them. SNOWFALL_SPEED is a multiplier where 1 matches the stored value 100.
     */
    public static float SNOWFALL_SPEED = 1;
    public static int SNOWFALL_WEIGHT = 1;
    public static float SNOWFALL_DIRECTION = -50;
    public static boolean RANDOM_SNOW = false;
    public static int TREE_LIGHT_SPEED = 500;
    public static boolean SHOW_SANTA_NOW = false;
    public static boolean SHOW_TREE_NOW = false;
    public static boolean SHOW_PRESENTS = false;
    public static boolean SHOW_SIGN = true;
    public static boolean SHOW_TREE = true;
    public static boolean SHOW_SANTA = true;
    public static boolean SHOW_SNOWMAN = true;
    public static boolean SHOW_SMALL_SNOWMAN = true;
    public static boolean SHOW_HOUSES = true;
    /**
     * populateScene sets this to 125 on every build and adds it to the tree's Y position.
     */
    public static Float TREE_POSITION_OFFSET = 0f;
    /**
     * Launcher X offset in the range 0..1 that moveLayers eases toward. -1 means no offset has
     * been received yet: moveLayers then aims each layer at plus one times its factor, and the
     * first swipe in onTouchEvent replaces it with 0.5.
     */
    private float mTargetOffset = -1;
    private SharedPreferences SP;
    /**
     * Set by the preference listener for any key and cleared in onResume after the rebuild it
     * triggers.
     */
    private boolean mPrefsChanged = false;
    /**
     * Page count derived from the launcher offset step, 1 until an offset event or swipe arrives.
     * mCentreHomscreenMultiplier is ceil(pages / 2) and moveLayers divides by it, so it has to
     * stay at least 1.
     */
    private int mNoHomeScreens = 1;
    private int mCentreHomscreenMultiplier = 1;
    private Scene mScene;
    private Camera mCamera;
    /**
     * Set by onConfigurationChanged and consumed by the next onSurfaceChanged, which rebuilds the
     * scene with the new size and then clears it.
     */
    private boolean mConfigurationChanged;
    private String mScreenOrientation;
    /**
     * Cleared in onCreateEngineOptions when the display is 400 pixels tall or less.
     * prepareResources then loads the half-size "_low" assets and sets mResModifier to 0.5.
     */
    private boolean mHighResImages = true;
    /**
     * Height of the virtual scene in scene units: 800, or 400 in low res. Sprite Y positions are
     * laid out against it, and the portrait scale divides the screen height by it.
     */
    private float mAppHeight;
    private BitmapTextureAtlas mBackground;
    private TextureRegion mBackgroudTextureRegion;
    /**
     * Width of the hill artwork in scene units. moveLayers takes this minus the camera width as
     * the parallax travel range, for example 2000 - 480 = 1520.
     */
    private float mTotalTextureWidth = 2000;
    private BitmapTextureAtlas mHillBackgroundSnow;
    private TextureRegion mHillBackgroudTextureRegionSnow;
    /**
     * Scales the fixed child positions on the hill sprites to the asset tier: 1 in high res, 0.5
     * in low res.
     */
    private float mChildSpritePosModifier;
    /**
     * Becomes true once the launcher reports an offset other than 0 or 0.5. While it is false,
     * onTouchEvent turns swipes into page offset changes.
     */
    private boolean onOffsetsChangedEnabled = false;
    private BitmapTextureAtlas mHillMidgroundSnow;
    private BitmapTextureAtlas mHillForegroundSnow;
    private TextureRegion mHillMidgroundTextureRegionSnow;
    private TextureRegion mHillForegroundTextureRegionSnow;
    /**
     * Recomputed every frame in moveLayers from the page count, and added to the tree's target X
     * whenever there are not exactly 2 pages.
     */
    private int mScreenEvenOffset;
    private BitmapTextureAtlas mMoon;
    private TextureRegion mMoonTextureRegion;
    private float mResModifier;
    private Sprite mSskyBackground;
    private Sprite mMoonSprite;
    private Sprite mHillBackgroundSprite;
    private Sprite mHillMidgroundSprite;
    private Sprite mHillForegroundSprite;
    private BuildableBitmapTextureAtlas mTreeAnim;
    private TiledTextureRegion mTreeAnimTextureRegion;
    private AnimatedSprite mTreeAnimSprite;
    /**
     * Extra lift in scene units subtracted from the Y of the sprites standing on the ground: 70 in
     * high res, 30 in low res.
     */
    private float mTreeHeightModifier;
    private String mTreeType;
    private BitmapTextureAtlas mSnowman;
    private BitmapTextureAtlas mSnowmanSmall;
    private TextureRegion mSnowmanTextureRegion;
    private TextureRegion mSnowmanSmallTextureRegion;
    private Entity mSnowmanSmallSprite;
    private Sprite mSnowmanSprite;
    private BitmapTextureAtlas mSanta;
    private TextureRegion mSantaTextureRegion;
    private Sprite mSantaSprite;
    private BitmapTextureAtlas mCountdownSign;
    private TextureRegion mCountdownSignTextureRegion;
    private Sprite mCountdownSignSprite;
    private BitmapTextureAtlas mSnow1Texture;
    private TextureRegion mSnow1TextureRegion;
    private BitmapTextureAtlas mSnow2Texture;
    private TextureRegion mSnow2TextureRegion;
    private BitmapTextureAtlas mSnow3Texture;
    private TextureRegion mSnow3TextureRegion;
    private BitmapTextureAtlas mStar2Texture;
    private TextureRegion mStar2TextureRegion;
    private ITexture mFontTexture;
    private Font mCountdownFont;
    private Text mCountdownText;
    private CharSequence mDaysToGo;
    private int mDaysToGoInt;
    private String mDaysToGoSub;
    private Text mCountdownSubText;
    private int mMonth;
    private int mDay;
    private BitmapTextureAtlas mMgHousesTexture;
    private TextureRegion mMgHousesTextureRegion;
    private Sprite mMgHousesSprite;
    private BitmapTextureAtlas mBgHousesTexture;
    private TextureRegion mBgHousesTextureRegion;
    private Sprite mBgHousesSprite;
    private float mSubTextY;
    private float mSignTextX;
    private float mSignTextY;
    private SpriteParticleSystem snow1ParticleSystem;
    private ExpireParticleInitializer<Sprite> snow1Expire;
    private VelocityParticleInitializer<Sprite> snow1Velocity;
    private VelocityParticleInitializer<Sprite> snow2Velocity;
    private ExpireParticleInitializer<Sprite> snow2Expire;
    private SpriteParticleSystem snow2ParticleSystem;
    private float mCountdownTextWidth;
    private float mCountdownSubTextWidth;
    private float mCountdownSignSpriteWidth;
    private float mSignSubTextX;
    private VelocityParticleInitializer<Sprite> snow3Velocity;
    private ExpireParticleInitializer<Sprite> snow3Expire;
    private SpriteParticleSystem snow3ParticleSystem;
    private VelocityParticleInitializer<Sprite> snow5Velocity;
    private ExpireParticleInitializer<Sprite> snow5Expire;
    private SpriteParticleSystem snow5ParticleSystem;
    private VelocityParticleInitializer<Sprite> snow4Velocity;
    private ExpireParticleInitializer<Sprite> snow4Expire;
    private SpriteParticleSystem snow4ParticleSystem;
    private SpriteParticleSystem star2ParticleSystem;
    /**
     * Filled in onCreate. populateScene adds the extra snow layers only with at least 128 MB of
     * heap and a CPU reaching 1400 MHz, so the 0 and -1 fallbacks keep those layers off.
     */
    private int mMaxCpuSpeed = 0;
    private long mMaxMemory = 0;
    private VelocityParticleInitializer<Sprite> snow6Velocity;
    private ExpireParticleInitializer<Sprite> snow6Expire;
    private SpriteParticleSystem snow6ParticleSystem;
    /**
     * Scales the tree's fixed 125-unit shift to the left in moveLayers: 1 in high res, 0.5 in low
     * res.
     */
    private float mOffsetMultiplier = 1;
    private VelocityParticleInitializer<Sprite> snow7Velocity;
    private ExpireParticleInitializer<Sprite> snow7Expire;
    private SpriteParticleSystem snow7ParticleSystem;
    private float lastTouchX;
    private int directionTouch;
    /**
     * Launcher offset step for one page, for example 0.25 with five pages. moveLayers uses it for
     * even page counts of 6 and more.
     */
    private float mOffsetStep;
    private boolean cangedDirection;
    private int currentDirection;
    private float touchDownX, touchUpX;
    private boolean startTouch;
    private boolean pauseParticles;
    /**
     * Factor from scene units to screen pixels. It is set in onCreateEngineOptions, recomputed in
     * onSurfaceChanged and applied to the scene in populateScene.
     */
    private float mScaleModifier;

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            // maxMemory is in bytes, so dividing by 1048576 gives MB; for example 268435456
            // becomes 256. A malformed CPU stats line throws a NumberFormatException that is
            // caught below, leaving mMaxCpuSpeed at 0.
            Runtime rt = Runtime.getRuntime();
            mMaxMemory = rt.maxMemory() / 1048576;
            Log.w("CPU_SPEED_AND_RAM", "maxMemory: " + Long.toString(mMaxMemory));
            mMaxCpuSpeed = ChristmasLiveWallpaper.getMaxCPUFreqMHz();

            Log.w("CPU_SPEED_AND_RAM", "CPU: " + String.valueOf(mMaxCpuSpeed));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return super.onCreateEngine();
    }

    @Override
    public EngineOptions onCreateEngineOptions() {

        // Reads the real display size before the camera exists, so the camera covers the whole
        // screen at one unit per pixel.
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        final WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);


        CAMERA_WIDTH = displayMetrics.widthPixels;
        CAMERA_HEIGHT = displayMetrics.heightPixels;

        Log.d("ON_CREATE_CAMERA_WIDTH", String.valueOf(CAMERA_WIDTH));
        Log.d("ON_CREATE_CAMERA_HEIGHT", String.valueOf(CAMERA_HEIGHT));

        mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

        mAppHeight = 800f;

        // The tier depends only on height. A 480x320 screen gets the low-res settings, while an
        // 800x480 landscape screen, 480 tall, stays high res.
        if (CAMERA_HEIGHT <= 400) {
            mHighResImages = false;
            mTotalTextureWidth = 1000;
            mTreeHeightModifier = 30;
            mChildSpritePosModifier = 0.5f;
            mAppHeight = 400f;
            mOffsetMultiplier = 0.5f;

        } else {
            mChildSpritePosModifier = 1;
            mTreeHeightModifier = 70;
            mOffsetMultiplier = 1;
        }
        EngineOptions options;

        // When the screen is taller than wide, scale is height over mAppHeight, so 1920 / 800 =
        // 2.4 makes the 800-unit scene fill the height. Otherwise scale is width over 1280, so
        // 1920 / 1280 = 1.5. Square screens take the landscape branch.
        if (CAMERA_HEIGHT > CAMERA_WIDTH) {
            mScreenOrientation = "portrait";
            mScaleModifier = (float) CAMERA_HEIGHT / mAppHeight;
            options = new EngineOptions(
                    true,
                    ScreenOrientation.PORTRAIT_SENSOR,
                    new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT),
                    mCamera);
        } else {
            mScreenOrientation = "landscape";
            mScaleModifier = (float) CAMERA_WIDTH / 1280f;
            options = new EngineOptions(
                    true,
                    ScreenOrientation.LANDSCAPE_SENSOR,
                    new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT),
                    mCamera);
        }

        return options;

    }

    @Override
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback)
            throws Exception {


        // Any exception from loading is printed and swallowed, and the finished callback below
        // still fires, so the engine moves on to scene creation even if loading stopped part-way.
        try {
            prepareResources();
        } catch (Exception e) {
            e.printStackTrace();
        }

        pOnCreateResourcesCallback.onCreateResourcesFinished();

    }

    private void prepareResources() throws Exception {

        // The Scene is created here, and onCreateScene hands this same instance to the engine, so
        // this method has to run first.
        mScene = new Scene();

        // loads current month into private variable
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding 1 makes December 12, which the date checks in
        // moveLayers and populateScene expect.
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DATE);

        // Private preferences file under the shared name. The listener only sets mPrefsChanged,
        // and the values are read in populateScene.
        SP = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        SP.registerOnSharedPreferenceChangeListener(this);

        // Each atlas is sized to hold exactly one image placed at 0,0. The low-res branch uses
        // about half of each size, for example 2000x800 against 1000x400.
        if (mHighResImages == true) {
            mResModifier = 1;

            // Set texture dimensions
            mBackground = new BitmapTextureAtlas(getTextureManager(), 1280, 800,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mHillBackgroundSnow = new BitmapTextureAtlas(getTextureManager(), 2000, 800,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mHillMidgroundSnow = new BitmapTextureAtlas(getTextureManager(), 2000, 617,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mHillForegroundSnow = new BitmapTextureAtlas(getTextureManager(), 2000, 400,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mMoon = new BitmapTextureAtlas(getTextureManager(), 156, 170,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            // The tree uses a buildable atlas: the builder places the image when build runs at the
            // end, and createTiledFromAsset slices it into 4 columns by 1 row of animation frames.
            mTreeAnim = new BuildableBitmapTextureAtlas(getTextureManager(), 1600, 485,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mSnowman = new BitmapTextureAtlas(getTextureManager(), 300, 321,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mSnowmanSmall = new BitmapTextureAtlas(getTextureManager(), 116, 130,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mSanta = new BitmapTextureAtlas(getTextureManager(), 459, 360,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mCountdownSign = new BitmapTextureAtlas(getTextureManager(), 350, 291,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mSnow1Texture = new BitmapTextureAtlas(getTextureManager(), 50, 50,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mSnow2Texture = new BitmapTextureAtlas(getTextureManager(), 50, 50,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mSnow3Texture = new BitmapTextureAtlas(getTextureManager(), 50, 50,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mStar2Texture = new BitmapTextureAtlas(getTextureManager(), 69, 65,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mMgHousesTexture = new BitmapTextureAtlas(getTextureManager(), 370, 264,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mBgHousesTexture = new BitmapTextureAtlas(getTextureManager(), 132, 133,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);

            // Texture locations
            mBackgroudTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                    mBackground, this, "gfx/night_bg.png", 0, 0);
            mHillBackgroudTextureRegionSnow = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(mHillBackgroundSnow, this, "gfx/night_hill_bg_snow.png", 0, 0);
            mHillMidgroundTextureRegionSnow = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(mHillMidgroundSnow, this, "gfx/night_hill_mg_snow.png", 0, 0);
            mHillForegroundTextureRegionSnow = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(mHillForegroundSnow, this, "gfx/night_hill_fg_snow.png", 0, 0);
            mMoonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMoon, this,
                    "gfx/moon.png", 0, 0);
            mTreeAnimTextureRegion = BitmapTextureAtlasTextureRegionFactory
                    .createTiledFromAsset(mTreeAnim,
                            this, "gfx/tree_animated.png", 4, 1);
            mSnowmanTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSnowman,
                    this, "gfx/snowman.png", 0, 0);
            mSnowmanSmallTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                    mSnowmanSmall, this, "gfx/snowman_small.png", 0, 0);
            mSantaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSanta,
                    this, "gfx/santa.png", 0, 0);
            mCountdownSignTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                    mCountdownSign, this, "gfx/sign.png", 0, 0);
            mSnow1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                    mSnow1Texture, this, "gfx/snowflake1.png", 0, 0);
            mSnow2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                    mSnow2Texture, this, "gfx/snowflake2.png", 0, 0);
            mSnow3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                    mSnow3Texture, this, "gfx/snowflake3.png", 0, 0);
            mStar2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                    mStar2Texture, this, "gfx/twinkle2.png", 0, 0);
            mMgHousesTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                    mMgHousesTexture, this, "gfx/houses_mg.png", 0, 0);
            mBgHousesTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                    mBgHousesTexture, this, "gfx/houses_bg.png", 0, 0);

            mCountdownFont = FontFactory.create(getFontManager(), getTextureManager(), 350, 291, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 32);
            mFontTexture = new BitmapTextureAtlas(getTextureManager(), 350, 291, TextureOptions.BILINEAR);
            // Builds the sign font from the bundled TTF at size 90 into mFontTexture, antialiased,
            // in a colour with alpha 120 of 255. This is the font the countdown Text objects use.
            mCountdownFont = FontFactory.createFromAsset(getFontManager(), mFontTexture, getAssets(), "font/Oliver.ttf", 90f, true, Color.argb(120, 67, 7, 0));

        } else {

            mResModifier = 0.5f;

            // Set texture dimensions
            mBackground = new BitmapTextureAtlas(getTextureManager(), 640, 400,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mHillBackgroundSnow = new BitmapTextureAtlas(getTextureManager(), 1000, 400,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mHillMidgroundSnow = new BitmapTextureAtlas(getTextureManager(), 1000, 309,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mHillForegroundSnow = new BitmapTextureAtlas(getTextureManager(), 1000, 200,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mMoon = new BitmapTextureAtlas(getTextureManager(), 78, 85,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mTreeAnim = new BuildableBitmapTextureAtlas(getTextureManager(), 800, 243,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mSnowman = new BitmapTextureAtlas(getTextureManager(), 150, 161,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mSnowmanSmall = new BitmapTextureAtlas(getTextureManager(), 58, 65,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mSanta = new BitmapTextureAtlas(getTextureManager(), 230, 180,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mCountdownSign = new BitmapTextureAtlas(getTextureManager(), 200, 146,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mSnow1Texture = new BitmapTextureAtlas(getTextureManager(), 25, 25,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mSnow2Texture = new BitmapTextureAtlas(getTextureManager(), 25, 25,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mSnow3Texture = new BitmapTextureAtlas(getTextureManager(), 25, 25,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mStar2Texture = new BitmapTextureAtlas(getTextureManager(), 35, 33,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mMgHousesTexture = new BitmapTextureAtlas(getTextureManager(), 185, 132,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mBgHousesTexture = new BitmapTextureAtlas(getTextureManager(), 66, 67,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);

            // Texture locations

            mBackgroudTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                    mBackground, this, "gfx/night_bg_low.png", 0, 0);
            mHillBackgroudTextureRegionSnow = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(mHillBackgroundSnow, this,
                            "gfx/night_hill_bg_snow_low.png", 0, 0);
            mHillMidgroundTextureRegionSnow = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(mHillMidgroundSnow, this,
                            "gfx/night_hill_mg_snow_low.png", 0, 0);
            mHillForegroundTextureRegionSnow = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(mHillForegroundSnow, this,
                            "gfx/night_hill_fg_snow_low.png", 0, 0);
            mMoonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMoon, this,
                    "gfx/moon_low.png", 0, 0);
            mTreeAnimTextureRegion = BitmapTextureAtlasTextureRegionFactory
                    .createTiledFromAsset(
                            mTreeAnim, this, "gfx/tree_animated_low.png", 4, 1);
            mSnowmanTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSnowman,
                    this, "gfx/snowman_low.png", 0, 0);
            mSnowmanSmallTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                    mSnowmanSmall, this, "gfx/snowman_small_low.png", 0, 0);
            mSantaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSanta,
                    this, "gfx/santa_low.png", 0, 0);
            mCountdownSignTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                    mCountdownSign, this, "gfx/sign_low.png", 0, 0);
            mSnow1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                    mSnow1Texture, this, "gfx/snowflake1_low.png", 0, 0);
            mSnow2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                    mSnow2Texture, this, "gfx/snowflake2_low.png", 0, 0);
            mSnow3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                    mSnow3Texture, this, "gfx/snowflake3_low.png", 0, 0);
            mStar2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                    mStar2Texture, this, "gfx/twinkle2_low.png", 0, 0);
            mMgHousesTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                    mMgHousesTexture, this, "gfx/houses_mg_low.png", 0, 0);
            mBgHousesTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                    mBgHousesTexture, this, "gfx/houses_bg_low.png", 0, 0);

            mCountdownFont = FontFactory.create(getFontManager(), getTextureManager(), 200, 146, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 32);
            mFontTexture = new BitmapTextureAtlas(getTextureManager(), 200, 146, TextureOptions.BILINEAR);
            // Same font setup as the high-res branch at half size, 45, in the smaller atlas.
            mCountdownFont = FontFactory.createFromAsset(getFontManager(), mFontTexture, getAssets(), "font/Oliver.ttf", 45f, true, Color.argb(120, 67, 7, 0));

        }

        // Load textures
        getEngine().getTextureManager().loadTexture(mBackground);
        getEngine().getTextureManager().loadTexture(mHillBackgroundSnow);
        getEngine().getTextureManager().loadTexture(mHillMidgroundSnow);
        getEngine().getTextureManager().loadTexture(mHillForegroundSnow);
        getEngine().getTextureManager().loadTexture(mMoon);
        getEngine().getTextureManager().loadTexture(mSnowman);
        getEngine().getTextureManager().loadTexture(mSnowmanSmall);
        getEngine().getTextureManager().loadTexture(mSanta);
        getEngine().getTextureManager().loadTexture(mCountdownSign);
        getEngine().getTextureManager().loadTexture(mSnow1Texture);
        getEngine().getTextureManager().loadTexture(mSnow2Texture);
        getEngine().getTextureManager().loadTexture(mSnow3Texture);
        getEngine().getTextureManager().loadTexture(mStar2Texture);
        getEngine().getTextureManager().loadTexture(mMgHousesTexture);
        getEngine().getTextureManager().loadTexture(mBgHousesTexture);

        // A buildable atlas has to be packed before it can load, here with zero spacing and
        // padding, which is why it is not among the loadTexture calls above. The font loads last.
        mTreeAnim.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
        mTreeAnim.load();
        mCountdownFont.load();

    }

    /**
     * Frees the GPU copies of the atlases. The regions still point into them, so the atlases have
     * to be loaded again, as prepareResources does in onResume, before the scene is drawn.
     */
    private void unloadTextures() {

        mBackground.unload();
        mHillBackgroundSnow.unload();
        mHillMidgroundSnow.unload();
        mHillForegroundSnow.unload();
        mMoon.unload();
        mTreeAnim.unload();
        mSnowman.unload();
        mSnowmanSmall.unload();
        mSanta.unload();
        mCountdownSign.unload();
        mSnow1Texture.unload();
        mSnow2Texture.unload();
        mSnow3Texture.unload();
        mStar2Texture.unload();
        mMgHousesTexture.unload();
        mBgHousesTexture.unload();
        mTreeAnim.unload();

    }

    /**
     * Reloads the atlases prepareResources already created, without reading assets again or making
     * new regions, so every atlas field has to be non-null here.
     */
    private void loadTextures() {

        mBackground.load();
        mHillBackgroundSnow.load();
        mHillMidgroundSnow.load();
        mHillForegroundSnow.load();
        mMoon.load();
        mTreeAnim.load();
        mSnowman.load();
        mSnowmanSmall.load();
        mSanta.load();

        mCountdownSign.load();
        mSnow1Texture.load();
        mSnow2Texture.load();
        mSnow3Texture.load();
        mStar2Texture.load();
        mMgHousesTexture.load();
        mBgHousesTexture.load();

        // Load textures
        getEngine().getTextureManager().loadTexture(mBackground);
        getEngine().getTextureManager().loadTexture(mHillBackgroundSnow);
        getEngine().getTextureManager().loadTexture(mHillMidgroundSnow);
        getEngine().getTextureManager().loadTexture(mHillForegroundSnow);
        getEngine().getTextureManager().loadTexture(mMoon);
        getEngine().getTextureManager().loadTexture(mSnowman);
        getEngine().getTextureManager().loadTexture(mSnowmanSmall);
        getEngine().getTextureManager().loadTexture(mSanta);
        getEngine().getTextureManager().loadTexture(mCountdownSign);
        getEngine().getTextureManager().loadTexture(mSnow1Texture);
        getEngine().getTextureManager().loadTexture(mSnow2Texture);
        getEngine().getTextureManager().loadTexture(mSnow3Texture);
        getEngine().getTextureManager().loadTexture(mStar2Texture);
        getEngine().getTextureManager().loadTexture(mMgHousesTexture);
        getEngine().getTextureManager().loadTexture(mBgHousesTexture);

        mTreeAnim.load();

    }

    @Override
    public void onCreateScene(OnCreateSceneCallback sceneCallback)
            throws Exception {

        // Passes on the Scene made in prepareResources. It stays empty until onPopulateScene fills
        // it.
        sceneCallback.onCreateSceneFinished(mScene);

    }

    @Override
    public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback)
            throws Exception {

        // populateScene has to run before the handler is registered, because moveLayers reads the
        // sprite fields it creates. pScene is not used; mScene is the instance already handed to
        // the engine.
        populateScene();
        mScene.registerUpdateHandler(new IUpdateHandler() {

            @Override
            public void onUpdate(float secondsElapsed) {

                moveLayers();

            }

            @Override
            public void reset() {
            }

        });

        pOnPopulateSceneCallback.onPopulateSceneFinished();

    }

    @Override
    public void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight) {

        // The statics are updated before the camera and scale so that the scale below and a
        // rebuild use the new size.
        CAMERA_WIDTH = pWidth;
        CAMERA_HEIGHT = pHeight;

        super.onSurfaceChanged(pGLState, pWidth, pHeight);

        mEngine.getCamera().set(0, 0, pWidth, pHeight);
        mEngine.setSurfaceSize(pWidth, pHeight);

        // mScreenOrientation comes from onConfigurationChanged or, at start, from
        // onCreateEngineOptions. For example, rotating to 1920x1080 landscape gives 1920 / 1280 =
        // 1.5.
        if (mScreenOrientation.equals("portrait")) {
            mScaleModifier = (float) CAMERA_HEIGHT / mAppHeight;
        } else {
            mScaleModifier = (float) CAMERA_WIDTH / 1280f;
        }


        // Without a configuration change, the new scale is only stored and reaches the scene at
        // the next populateScene.
        if (mConfigurationChanged == true) {
            rebuildScene();
            mConfigurationChanged = false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Orientations other than portrait or landscape keep the previous string, but the rebuild
        // flag is set in every case.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mScreenOrientation = "portrait";
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mScreenOrientation = "landscape";
        }

        mConfigurationChanged = true;

    }

    /**
     * Clears the scene and builds it again from the current settings and sizes. populateScene
     * reapplies scale, background and children after the reset, and the old update handler is
     * replaced by one new one. moveLayers runs once so sprites start moving before the first frame.
     */
    public void rebuildScene() {

        if (mScene == null) {
            mScene = new Scene();
        }

        mScene.detachChildren();
        mScene.reset();
        mScene.clearUpdateHandlers();

        populateScene();
        moveLayers();

        mScene.registerUpdateHandler(new IUpdateHandler() {

            @Override
            public void onUpdate(float secondsElapsed) {

                moveLayers();

            }

            @Override
            public void reset() {
            }

        });

        // After the first build this is the scene the engine already shows; it matters mainly when
        // mScene was created just above.
        mEngine.setScene(mScene);

    }

    /**
     * Runs every frame. Each layer moves 20% of the gap between its current and desired X, so the
     * gap shrinks by a factor of 0.8 each frame: after 10 frames about 11% is left. Hill layers
     * scroll over the hill texture's range, while tree, snowman, Santa and sign scroll across all
     * pages.
     */
    public void moveLayers() {

        // Guards the divisions by this multiplier below. It can only be 0 here if no offset or
        // swipe has set it since a reset.
        if (mCentreHomscreenMultiplier == 0) {
            mCentreHomscreenMultiplier = 1;
        }

        /**
         * Background page offset speed calculations
         */
        float widthDiff = mTotalTextureWidth - CAMERA_WIDTH;

        // Background Sprite

        float desiredPosBg = (float) (0.2 * -mTargetOffset * widthDiff);
        // Example with widthDiff 1520 and offset 0.5: targets are -152 for the back hill, -304 for
        // the middle and -608 for the front. The farther layers move less, which gives the
        // parallax. Starting from 0, the back hill moves to -30.4 in the first frame.
        float currentPosBg = mHillBackgroundSprite.getX();
        float error = desiredPosBg - currentPosBg;
        mHillBackgroundSprite.setX(currentPosBg + error * .2f);

        // Midground Sprite
        float desiredPosMg = (float) (0.4 * -mTargetOffset * widthDiff);
        float currentPosMg = mHillMidgroundSprite.getX();
        error = desiredPosMg - currentPosMg;
        mHillMidgroundSprite.setX(currentPosMg + error * .2f);

        // Foreground Sprite
        float desiredPosFg = (float) (0.8 * -mTargetOffset * widthDiff);
        float currentPosFg = mHillForegroundSprite.getX();
        error = desiredPosFg - currentPosFg;
        mHillForegroundSprite.setX(currentPosFg + error * .2f);

        // Moon offset
        float desiredPosMoon = (float) (0.1 * -mTargetOffset * widthDiff) + CAMERA_WIDTH / 2f;
        // The moon moves at the smallest factor, around a centre of half the screen width: with
        // the numbers above its target is -76 + 240 = 164.
        float currentPosMoon = mMoonSprite.getX();
        error = desiredPosMoon - currentPosMoon;
        mMoonSprite.setX(currentPosMoon + error * .2f);

        /**
         * Foreground speed calculations
         */

        widthDiff = CAMERA_WIDTH * mNoHomeScreens;

        // From here widthDiff is the full width of all pages, for example 480 * 5 = 2400, so these
        // sprites move one page width for each page of offset.
        float howEvenOffset = 0;
        // Each page count gets its own fixed constant. Even counts of 6 and more use the offset
        // step, and odd counts divide the screen width by the centre multiplier.
        if (mNoHomeScreens % 2 == 0) {
            switch (mNoHomeScreens) {
                case 2:
                    mScreenEvenOffset = 0;
                    mCentreHomscreenMultiplier = 1;
                    break;
                case 4:
                    // For 4 pages at 480 wide: 480 / 2 + 140 = 380, using integer division.
                    howEvenOffset = CAMERA_WIDTH / 2 + 140;
                    mScreenEvenOffset = (int) howEvenOffset;
                    break;
                case 6:
                    // The cast applies before the division, so the division is an integer one. For
                    // 6 pages at 480 wide: 0.2 * 2880 = 576, then 576 / 3 = 192, plus 160 gives
                    // 352.
                    howEvenOffset = (int) (mOffsetStep * widthDiff);
                    mScreenEvenOffset = (int) howEvenOffset / mCentreHomscreenMultiplier + 160;
                    break;
                default:
                    howEvenOffset = (int) (mOffsetStep * widthDiff);
                    mScreenEvenOffset = (int) howEvenOffset / mCentreHomscreenMultiplier + 140;
                    break;
            }
        } else {
            switch (mNoHomeScreens) {
                case 1:
                    // For 1 page at 480 wide, with the multiplier at 1, the offset is -480. For 5
                    // pages, with the multiplier at 3, case 5 gives -160 - 40 = -200.
                    mScreenEvenOffset = -(CAMERA_WIDTH / mCentreHomscreenMultiplier);
                    break;
                case 5:
                    mScreenEvenOffset = -(CAMERA_WIDTH / mCentreHomscreenMultiplier) - 40;
                    break;
                case 9:
                    mScreenEvenOffset = -(CAMERA_WIDTH / mCentreHomscreenMultiplier) - 100;
                    break;
                case 3:
                    mScreenEvenOffset = -(CAMERA_WIDTH / mCentreHomscreenMultiplier) + 30;
                    break;
                case 7:
                    mScreenEvenOffset = -(CAMERA_WIDTH / mCentreHomscreenMultiplier) - 80;
                    break;
                default:
                    mScreenEvenOffset = -(CAMERA_WIDTH / mCentreHomscreenMultiplier) - 40;
            }
        }

        // Tree Animated Sprite
        float desiredPosTree = (float) (1.0 * -mTargetOffset * widthDiff);
        // Snowman Sprite
        float desiredPosSnowman = (float) (1.0 * -mTargetOffset * widthDiff);
        // Santa Deliverer Sprite
        float desiredPosSanta = (float) (1.0 * -mTargetOffset * widthDiff);
        // Countdown Sign Sprite
        float desiredPosCountdownSign = (float) (1.0 * -mTargetOffset * widthDiff);

        float currentPosTree = mTreeAnimSprite.getX();
        float currentPosSnowman = mSnowmanSprite.getX();
        float currentPosSanta = mSantaSprite.getX();
        float currentPosCountdownSign = mCountdownSignSprite.getX();

        // When 2 homescreens, tree sprite offset is 0 otherwise centre tree
        if (mNoHomeScreens == 2) {
            error = desiredPosTree - currentPosTree;
        } else {
            // Trace with 5 pages, 480 wide, offset 0.5 and the tree at 0: desiredPosTree is -1200,
            // and adding 480 * 3 and -200 gives 40. Subtracting 125 below gives -85, so the tree
            // settles at X -85.
            error = desiredPosTree - currentPosTree + CAMERA_WIDTH * mCentreHomscreenMultiplier
                    + mScreenEvenOffset;
        }

        // Always centre snowman
        float errorSnowman = (desiredPosSnowman - currentPosSnowman + (CAMERA_WIDTH * mNoHomeScreens));
        // Shifts the tree's target 125 units to the left (62.5 in low res) for every page count.
        float errorTree = ((error - (125 * mOffsetMultiplier)));
        mTreeAnimSprite.setX(currentPosTree + errorTree * .2f);
        // mMonth and mDay are refreshed only when populateScene runs, so this window from 1
        // December to 2 January follows the date of the last build. Outside it the tree keeps the
        // hidden state set in populateScene.
        if ((mMonth == 12 && (mDay >= 1)) || (mMonth == 1 && (mDay <= 2)) || (true == SHOW_TREE_NOW)) {
            mTreeAnimSprite.setVisible(SHOW_TREE);
        }

        mSnowmanSprite.setX(currentPosSnowman + errorSnowman * .2f);
        // Overrides the visibility set in populateScene on every frame: with fewer than 2 pages
        // the snowman is hidden whatever the setting says.
        if (mNoHomeScreens < 2) {
            mSnowmanSprite.setVisible(false);
        } else {
            mSnowmanSprite.setVisible(SHOW_SNOWMAN);
        }

        // Santa's target is the shared page target shifted right by the sign's width, so he rests
        // beside the sign.
        float errorSanta = desiredPosSanta - currentPosSanta + mCountdownSignSprite.getWidth();
        mSantaSprite.setX(currentPosSanta + errorSanta * .2f);
        // Hide Santa
        mSantaSprite.setVisible(false);
        // Santa is hidden every frame and shown again only on 24 or 25 December or with
        // SHOW_SANTA_NOW. As in populateScene, that also needs at most three pages.
        if (((mMonth == 12) && (mDay == 24 || mDay == 25)) || true == SHOW_SANTA_NOW) {
            if (mNoHomeScreens <= 3) {
                mSantaSprite.setVisible(SHOW_SANTA);
            }
        }
        // The sign follows the page target directly. With 5 pages at 480 wide, each page step of
        // 0.25 moves it 600 units.
        float errorCountdownSign = desiredPosCountdownSign - currentPosCountdownSign;
        mCountdownSignSprite.setX(currentPosCountdownSign + errorCountdownSign * .2f);

    }

    @Override
    protected void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep,
                                    float pYOffsetStep, int pXPixelOffset, int pYPixelOffset) {

        // The launcher reports pXOffset from 0 at the first page to 1 at the last, and moveLayers
        // eases toward it.
        mTargetOffset = pXOffset;
        if (pXOffsetStep > 0) {
            // The step is 1 / (pages - 1), so pages = (int)(1 / step) + 1. A step of 0.25 gives 5
            // and 0.5 gives 3; a step of 0 counts as 1 page.
            mNoHomeScreens = ((int) (1 / pXOffsetStep)) + 1;
        } else {
            // Only 1 home screen
            mNoHomeScreens = 1;
        }

        mOffsetStep = pXOffsetStep;

        // Centre sprite
        mCentreHomscreenMultiplier = ((int) Math.ceil(mNoHomeScreens / 2.0d));

        // Do not divide by 0
        if (mCentreHomscreenMultiplier == 0) {
            mCentreHomscreenMultiplier = 1;
        }

        // Offsets of 0 and 0.5 alone do not turn the swipe fallback off. Any other value does so
        // until the next onResume.
        if (onOffsetsChangedEnabled == false && pXOffset != 0f && pXOffset != 0.5f) {
            onOffsetsChangedEnabled = true;
        }

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reacts to any key by setting the flag only. The rebuild waits for onResume, so changes
        // show up when the wallpaper becomes visible again.
        mPrefsChanged = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns the swipe fallback back on at each resume, until a real offset arrives again.
        onOffsetsChangedEnabled = false;
        SP = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        SP.registerOnSharedPreferenceChangeListener(this);

        // With random snow on, every resume rebuilds and draws new random values. Resources are
        // prepared again only if the background region is missing.
        if (mPrefsChanged == true || RANDOM_SNOW == true) {
            if (mBackgroudTextureRegion == null) {
                try {
                    unloadTextures();
                    prepareResources();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            rebuildScene();

            mPrefsChanged = false;
        }

        // Both reminder flags are read from the same preferences file and default to false, so the
        // reminder calls run until their key is stored as true.
        Boolean ignoreRateReminder = SP.getBoolean("dontshowagain", false);

        if (ignoreRateReminder == false) {
            AppRateReminder.doReminder(getApplicationContext());
        }

        Boolean ignoreUpgradeMessage = SP.getBoolean("dontshowupgradereminderagain", false);

        if (ignoreUpgradeMessage == false) {
            AppUpgradeReminder.doReminder(getApplicationContext());
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Called only on an empty scene, after prepareResources. onPopulateScene calls it on the first
     * build and rebuildScene after it detaches all children. It reads the settings into the
     * statics, then creates and attaches every layer, attaching them in ascending z order so that
     * draw order matches the z indices. It replaces all sprite and particle fields that moveLayers
     * reads.
     */
    private void populateScene() {
        // Speed is stored as an integer percentage: 100 becomes 1.0 and 150 becomes 1.5.
        SNOWFALL_SPEED = SP.getInt("snowfallSpeed", 100) / 100f;
        // Weight sets the particle cap of each snow layer and, divided by 100 and 10, its emission
        // rates. The default is 200.
        SNOWFALL_WEIGHT = SP.getInt("snowfallWeight", 200);
        SNOWFALL_DIRECTION = SP.getInt("snowfallDirection", -50);
        RANDOM_SNOW = SP.getBoolean("randomSnow", false);
        TREE_LIGHT_SPEED = SP.getInt("treeLightSpeed", 500);
        SHOW_SANTA_NOW = SP.getBoolean("showSantaNow", false);
        SHOW_TREE_NOW = SP.getBoolean("showTreeNow", false);
        SHOW_PRESENTS = SP.getBoolean("showPresents", false);

        SHOW_TREE = SP.getBoolean("showTree", true);
        SHOW_SIGN = SP.getBoolean("showSign", true);
        SHOW_SANTA = SP.getBoolean("showSanta", true);
        SHOW_SNOWMAN = SP.getBoolean("showSnowman", true);
        SHOW_SMALL_SNOWMAN = SP.getBoolean("showSmallSnowman", true);
        SHOW_HOUSES = SP.getBoolean("showHouses", true);
        // Overwritten on every build; it is not read from preferences.
        TREE_POSITION_OFFSET = 125f;

        if (RANDOM_SNOW == true) {
            Log.d("RANDOM_SNOW", "true");
            setRandomSnowValues();
        }

        // Horizontal velocity ranges from half the direction to the full direction, in float
        // arithmetic: -50 gives -25 to -50. A direction of 0 uses 0.1 for both ends instead.
        Float maxSnowDirection = SNOWFALL_DIRECTION;
        Float minSnowDirection = 0f;

        if (SNOWFALL_DIRECTION == 0) {
            maxSnowDirection = 0.1f;
            minSnowDirection = 0.1f;
        } else {
            minSnowDirection = SNOWFALL_DIRECTION / 2;
        }

        // loads current month into private variable
        Calendar calendar = Calendar.getInstance();
        // Read again here so that a rebuild on a later day updates the tree, Santa and countdown
        // checks.
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DATE);

        // A single scale is applied to the whole scene, so every position and size below is in
        // scene units (800 or 400 tall).
        mScene.setScale(mScaleModifier, mScaleModifier);
        /*
         * New night sky background object
		 */

        mSskyBackground = new Sprite(0f, 0f, mBackgroudTextureRegion,
                getVertexBufferObjectManager()) {

            @Override
            protected void draw(GLState pGLState, Camera pCamera) {
                super.draw(pGLState, pCamera);
                // Turns dithering on right after the sky draws; the GL state stays set for what is
                // drawn next.
                pGLState.enableDither();
            }
        };

        mScene.setBackground(new SpriteBackground(mSskyBackground));

        // Star emitter centred on 0,0 with a 2W by H/2 area, 10 to 100 spawns per second and at
        // most 10 alive. Each star starts at alpha 0, fades to 1 over 1.5 s and expires at 1.5 s,
        // so it fades in and then disappears.
        star2ParticleSystem = new SpriteParticleSystem(new RectangleParticleEmitter(0, 0, CAMERA_WIDTH * 2, CAMERA_HEIGHT / 2), 10, 100, 10, mStar2TextureRegion, getVertexBufferObjectManager());
        star2ParticleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(0, 0, 0, 0));
        star2ParticleSystem.addParticleInitializer(new ScaleParticleInitializer<Sprite>(0.3f, 1));
        star2ParticleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(1.5f));
        star2ParticleSystem.addParticleInitializer(new AlphaParticleInitializer<Sprite>(0f));
        star2ParticleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0.0f, 1.5f, 0, 1));
        star2ParticleSystem.setZIndex(1);
        mScene.attachChild(star2ParticleSystem);

         /*
         * New moon object
		 */

        mMoonSprite = new Sprite(0f, 0f, mMoonTextureRegion, getVertexBufferObjectManager()) {

            @Override
            protected void draw(GLState pGLState, Camera pCamera) {
                super.draw(pGLState, pCamera);
                pGLState.enableDither();
            }
        };

        // The moon starts one screen width in, and moveLayers pulls it toward its target from the
        // first frame.
        mMoonSprite.setX(CAMERA_WIDTH);
        mMoonSprite.setY(50);
        mMoonSprite.setZIndex(10);

        mScene.attachChild(mMoonSprite);
 		/*
         * New snow particle object
		 */

        snow1Velocity = new VelocityParticleInitializer<Sprite>(minSnowDirection / 2, maxSnowDirection / 2, 30 * SNOWFALL_SPEED, 60 * SNOWFALL_SPEED);
        // Lifetime is 8 / speed seconds, so at speed 2 flakes live 4 s. Average fall speed is 45 *
        // speed units per second, so a flake falls about 360 units over its life at any speed.
        snow1Expire = new ExpireParticleInitializer<Sprite>(8 / SNOWFALL_SPEED);

        // The emitter is a flat line centred at W / 2, 20 units above the top, 1.5 screens wide,
        // so it runs from -0.25W to 1.25W and covers sideways drift. Rates use integer division:
        // weight 200 gives 2 to 20 per second with at most 200 flakes, and weights below 100 make
        // the minimum rate 0.
        snow1ParticleSystem = new SpriteParticleSystem(new RectangleParticleEmitter(CAMERA_WIDTH / 2, -20, (float) (CAMERA_WIDTH * 1.5), 0f), SNOWFALL_WEIGHT / 100, SNOWFALL_WEIGHT / 10, SNOWFALL_WEIGHT, mSnow1TextureRegion, getVertexBufferObjectManager());
        snow1ParticleSystem.addParticleInitializer(snow1Velocity);
        snow1ParticleSystem.addParticleInitializer(new ScaleParticleInitializer<Sprite>(0.1f, 0.1f));
        snow1ParticleSystem.addParticleInitializer(snow1Expire);
        snow1ParticleSystem.setZIndex(15);

        mScene.attachChild(snow1ParticleSystem);

        /*
         * New background hill background snow object
		 */

        mHillBackgroundSprite = new Sprite(0f, 0f, mHillBackgroudTextureRegionSnow,
                getVertexBufferObjectManager());
        // Back hill at z 20, behind the first two snow layers' z values but in front of stars and
        // moon.
        mHillBackgroundSprite.setZIndex(20);

        /**
         * Background houses object
         */
        mBgHousesSprite = new Sprite(0f, 0f, mBgHousesTextureRegion, getVertexBufferObjectManager());
        // The houses are a child of the back hill, so this position is relative to it and the
        // houses scroll with that hill's parallax.
        mBgHousesSprite.setPosition(300f * mChildSpritePosModifier, 300f * mChildSpritePosModifier);
        mBgHousesSprite.setVisible(SHOW_HOUSES);
        mHillBackgroundSprite.attachChild(mBgHousesSprite);
        mScene.attachChild(mHillBackgroundSprite);

        snow2Velocity = new VelocityParticleInitializer<Sprite>(minSnowDirection / 1.5f, maxSnowDirection / 1.5f, 40 * SNOWFALL_SPEED, 80 * SNOWFALL_SPEED);
        snow2Expire = new ExpireParticleInitializer<Sprite>(8 / SNOWFALL_SPEED);

        snow2ParticleSystem = new SpriteParticleSystem(new RectangleParticleEmitter(CAMERA_WIDTH / 2, -20, (float) (CAMERA_WIDTH * 1.5), 0f), SNOWFALL_WEIGHT / 100, SNOWFALL_WEIGHT / 10, SNOWFALL_WEIGHT, mSnow1TextureRegion, getVertexBufferObjectManager());
        snow2ParticleSystem.addParticleInitializer(snow2Velocity);
        snow2ParticleSystem.addParticleInitializer(new ScaleParticleInitializer<Sprite>(0.1f, 0.2f));
        snow2ParticleSystem.addParticleInitializer(snow2Expire);
        snow2ParticleSystem.setZIndex(25);

        mScene.attachChild(snow2ParticleSystem);

        // Each extra layer needs enough memory and CPU plus its own weight threshold: above 300
        // here, above 350 and above 399 further down. A weight of 400 enables all three.
        if ((mMaxMemory >= 128) && (mMaxCpuSpeed >= 1400) && (SNOWFALL_WEIGHT > 300)) {
            Log.d("populateScene", "Super heavy snow!");
            snow3Velocity = new VelocityParticleInitializer<Sprite>(minSnowDirection / 1.5f, maxSnowDirection / 1.5f, 40 * SNOWFALL_SPEED, 80 * SNOWFALL_SPEED);
            snow3Expire = new ExpireParticleInitializer<Sprite>(8 / SNOWFALL_SPEED);

            snow3ParticleSystem = new SpriteParticleSystem(new RectangleParticleEmitter(CAMERA_WIDTH / 2, -20, (float) (CAMERA_WIDTH * 1.5), 0f), SNOWFALL_WEIGHT / 100, SNOWFALL_WEIGHT / 10, SNOWFALL_WEIGHT, mSnow2TextureRegion, getVertexBufferObjectManager());
            snow3ParticleSystem.addParticleInitializer(snow3Velocity);
            snow3ParticleSystem.addParticleInitializer(new ScaleParticleInitializer<Sprite>(0.1f, 0.2f));
            snow3ParticleSystem.addParticleInitializer(snow3Expire);
            snow3ParticleSystem.setZIndex(25);

            mScene.attachChild(snow3ParticleSystem);

        }

        /*
         * New background hill midground snow object
		 */

        mHillMidgroundSprite = new Sprite(0f, 0f, mHillMidgroundTextureRegionSnow,
                getVertexBufferObjectManager()) {

            @Override
            protected void draw(GLState pGLState, Camera pCamera) {
                super.draw(pGLState, pCamera);
                pGLState.enableDither();
            }
        };

        // Bottom-aligns the middle hill: 800 - 617 = 183 in high res, 400 - 309 = 91 in low res.
        mHillMidgroundSprite.setY(mAppHeight - (mHillMidgroundSnow.getHeight()));
        mHillMidgroundSprite.setZIndex(30);

        /**
         * Midground houses object
         */

        mMgHousesSprite = new Sprite(0f, 0f, mMgHousesTextureRegion, getVertexBufferObjectManager());
        mMgHousesSprite.setPosition(200f * mChildSpritePosModifier, 250f * mChildSpritePosModifier);
        mMgHousesSprite.setVisible(SHOW_HOUSES);
        mHillMidgroundSprite.attachChild(mMgHousesSprite);
        mScene.attachChild(mHillMidgroundSprite);

        if ((mMaxMemory >= 128) && (mMaxCpuSpeed >= 1400) && (SNOWFALL_WEIGHT > 350)) {
            Log.d("populateScene", "Super heavy snow!");
            snow4Velocity = new VelocityParticleInitializer<Sprite>(minSnowDirection / 1.5f, maxSnowDirection / 1.5f, 40 * SNOWFALL_SPEED, 80 * SNOWFALL_SPEED);
            snow4Expire = new ExpireParticleInitializer<Sprite>(8 / SNOWFALL_SPEED);

            snow4ParticleSystem = new SpriteParticleSystem(new RectangleParticleEmitter(CAMERA_WIDTH / 2, -20, (float) (CAMERA_WIDTH * 1.5), 0f), SNOWFALL_WEIGHT / 100, SNOWFALL_WEIGHT / 10, SNOWFALL_WEIGHT, mSnow3TextureRegion, getVertexBufferObjectManager());
            snow4ParticleSystem.addParticleInitializer(snow4Velocity);
            snow4ParticleSystem.addParticleInitializer(new ScaleParticleInitializer<Sprite>(0.2f, 0.3f));
            snow4ParticleSystem.addParticleInitializer(snow4Expire);
            snow4ParticleSystem.setZIndex(35);

            mScene.attachChild(snow4ParticleSystem);
        }

        // The nearer layer falls faster, at 60 to 150 times speed, with larger flakes and a random
        // start rotation of 0 to 70 degrees.
        snow5Velocity = new VelocityParticleInitializer<Sprite>(minSnowDirection / 1.5f, maxSnowDirection / 1.5f, 60 * SNOWFALL_SPEED, 150 * SNOWFALL_SPEED);
        snow5Expire = new ExpireParticleInitializer<Sprite>(8 / SNOWFALL_SPEED);

        snow5ParticleSystem = new SpriteParticleSystem(new RectangleParticleEmitter(CAMERA_WIDTH / 2, -20, (float) (CAMERA_WIDTH * 1.5), 0f), SNOWFALL_WEIGHT / 100, SNOWFALL_WEIGHT / 10, SNOWFALL_WEIGHT, mSnow2TextureRegion, getVertexBufferObjectManager());
        snow5ParticleSystem.addParticleInitializer(snow5Velocity);
        snow5ParticleSystem.addParticleInitializer(new ScaleParticleInitializer<Sprite>(0.4f, 0.5f));
        snow5ParticleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(0.0f, 70.0f));
        snow5ParticleSystem.setZIndex(35);
        snow5ParticleSystem.addParticleInitializer(snow5Expire);
        mScene.attachChild(snow5ParticleSystem);

        if ((mMaxMemory >= 128) && (mMaxCpuSpeed >= 1400) && (SNOWFALL_WEIGHT > 399)) {
            Log.d("populateScene", "Super heavy snow!");
            snow6Velocity = new VelocityParticleInitializer<Sprite>(minSnowDirection / 1.5f, maxSnowDirection / 1.5f, 40 * SNOWFALL_SPEED, 80 * SNOWFALL_SPEED);
            snow6Expire = new ExpireParticleInitializer<Sprite>(8 / SNOWFALL_SPEED);

            snow6ParticleSystem = new SpriteParticleSystem(new RectangleParticleEmitter(CAMERA_WIDTH / 2, -20, (float) (CAMERA_WIDTH * 1.5), 0f), SNOWFALL_WEIGHT / 100, SNOWFALL_WEIGHT / 10, SNOWFALL_WEIGHT, mSnow3TextureRegion, getVertexBufferObjectManager());
            snow6ParticleSystem.addParticleInitializer(snow6Velocity);
            snow6ParticleSystem.addParticleInitializer(new ScaleParticleInitializer<Sprite>(0.3f, 0.4f));
            snow6ParticleSystem.addParticleInitializer(snow6Expire);
            snow6ParticleSystem.setZIndex(35);

            mScene.attachChild(snow6ParticleSystem);
        }


        /*
         * New background hill foreground snow object
		 */

        mHillForegroundSprite = new Sprite(0f, 0f, mHillForegroundTextureRegionSnow,
                getVertexBufferObjectManager()) {

            @Override
            protected void draw(GLState pGLState, Camera pCamera) {
                super.draw(pGLState, pCamera);
                pGLState.enableDither();
            }
        };

        // Bottom-aligns the front hill: 800 - 400 = 400, or 400 - 200 = 200 in low res.
        mHillForegroundSprite.setY(mAppHeight - (mHillForegroundSnow.getHeight()));
        mHillForegroundSprite.setZIndex(40);

        mSnowmanSmallSprite = new Sprite(0, 0, mSnowmanSmallTextureRegion,
                getVertexBufferObjectManager());
        // Child of the front hill, so it scrolls with that layer at 300, 80 (half in low res).
        mSnowmanSmallSprite.setPosition(300f * mChildSpritePosModifier, 80f * mChildSpritePosModifier);
        mSnowmanSmallSprite.setVisible(SHOW_SMALL_SNOWMAN);
        mHillForegroundSprite.attachChild(mSnowmanSmallSprite);

        mScene.attachChild(mHillForegroundSprite);
        /*
         * New tree animated object
		 */
        mTreeAnimSprite = new AnimatedSprite(0, 0, mTreeAnimTextureRegion,
                getVertexBufferObjectManager());
        // High res: 800 - (485 + 70) + 125 - 95 = 275. Low res: 400 - (243 + 30) + 125 - 95 = 157.
        mTreeAnimSprite
                .setY(mAppHeight - (mTreeAnim.getHeight() + mTreeHeightModifier) + TREE_POSITION_OFFSET - 95);

        // Loops frames 0 and 1 on 24 and 25 December or with SHOW_PRESENTS, otherwise frames 2 and
        // 3. Each frame lasts TREE_LIGHT_SPEED milliseconds, 500 by default.
        if ((mMonth == 12 && (mDay == 24 || mDay == 25)) || true == SHOW_PRESENTS) {
            mTreeAnimSprite.animate(new long[]{TREE_LIGHT_SPEED, TREE_LIGHT_SPEED}, 0, 1, true);
        } else {
            mTreeAnimSprite.animate(new long[]{TREE_LIGHT_SPEED, TREE_LIGHT_SPEED}, 2, 3, true);
        }

        mTreeAnimSprite.setZIndex(70);
        // Hidden by default. Only the date window or SHOW_TREE_NOW lets SHOW_TREE decide, here and
        // in every moveLayers call.
        mTreeAnimSprite.setVisible(false);

        if ((mMonth == 12 && (mDay >= 1)) || (mMonth == 1 && (mDay <= 2)) || (true == SHOW_TREE_NOW)) {
            mTreeAnimSprite.setVisible(SHOW_TREE);
        }

        mScene.attachChild(mTreeAnimSprite);
        Log.d("TREE_POS", "Is: " + Float.toString(mTreeAnimSprite.getX()));
        /*
         * New snowman object
		 */
        mSnowmanSprite = new Sprite(0f, 0f, mSnowmanTextureRegion, getVertexBufferObjectManager()) {

            @Override
            protected void draw(GLState pGLState, Camera pCamera) {
                super.draw(pGLState, pCamera);
                pGLState.enableDither();
            }
        };

        // Stands on the ground line: 800 - (321 + 70) = 409 in high res.
        mSnowmanSprite.setY(mAppHeight - (mSnowman.getHeight() + mTreeHeightModifier));
        mSnowmanSprite.setZIndex(70);
        mSnowmanSprite.setVisible(SHOW_SNOWMAN);

        mScene.attachChild(mSnowmanSprite);

        /* New sign object
        */
        mCountdownSignSprite = new Sprite(0f, 0f, mCountdownSignTextureRegion, getVertexBufferObjectManager());
        mCountdownSignSprite.setY(mAppHeight - (mCountdownSign.getHeight() + mTreeHeightModifier));
        mCountdownSignSprite.setZIndex(70);
        mCountdownSignSprite.setVisible(SHOW_SIGN);

        mScene.attachChild(mCountdownSignSprite);

        // 0 is Christmas Day itself and gets a greeting; 1 uses the singular sub-text.
        mDaysToGoInt = daysUntilChristmas();

        if (mDaysToGoInt == 0) {
            mDaysToGo = "Merry";
            mDaysToGoSub = "Xmas!";
        } else if (mDaysToGoInt == 1) {
            mDaysToGo = String.valueOf(mDaysToGoInt);
            mDaysToGoSub = "Sleep to Go!";
        } else {
            mDaysToGo = String.valueOf(mDaysToGoInt);
            mDaysToGoSub = "Sleeps to Go!";
        }


        mCountdownText = new Text(0f, 10f, mCountdownFont, mDaysToGo, new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());

        mCountdownTextWidth = mCountdownText.getWidth();
        mCountdownSignSpriteWidth = mCountdownSignSprite.getWidth();

        if (mDaysToGoInt == 0) {
            // Vertical position inside the sign, scaled by tier: 50, or 40 on Christmas Day, in
            // high res.
            mSignTextY = 40f * mResModifier;
        } else {
            mSignTextY = 50f * mResModifier;
        }

        // Centres the text horizontally on the sign: a 350-wide sign and a 100-wide text give X
        // 125.
        mSignTextX = (mCountdownSignSpriteWidth / 2) - (mCountdownTextWidth / 2);


        mCountdownText.setPosition(mSignTextX, mSignTextY);
        mCountdownSignSprite.attachChild(mCountdownText);


        mCountdownSubText = new Text(0f, 10f, mCountdownFont, mDaysToGoSub, new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());

        mCountdownSubTextWidth = mCountdownSubText.getWidth();


        if (mDaysToGoInt == 0) {
            // The sub-text uses the same large font, shrunk to a fifth, or half for the short
            // Christmas Day word.
            mCountdownSubText.setScale(0.5f, 0.5f);
        } else {
            mCountdownSubText.setScale(0.2f, 0.2f);
        }

        // Places the sub-text at twice the main text's Y: 100 in high res, 80 on Christmas Day.
        mSubTextY = mCountdownText.getY() * 2;

        // Centring uses the width measured before the scale above is applied.
        mSignSubTextX = (mCountdownSignSpriteWidth / 2) - (mCountdownSubTextWidth / 2);

        mCountdownSubText.setPosition(mSignSubTextX, mSubTextY);

        // Attach sub text to parent sign
        mCountdownSignSprite.attachChild(mCountdownSubText);

        /* New Santa object
         */
        mSantaSprite = new Sprite(0f, 0f, mSantaTextureRegion, getVertexBufferObjectManager()) {

            @Override
            protected void draw(GLState pGLState, Camera pCamera) {
                super.draw(pGLState, pCamera);
                pGLState.enableDither();
            }
        };

        mSantaSprite.setY(mAppHeight - (mSanta.getHeight() + mTreeHeightModifier));
        mSantaSprite.setZIndex(70);
        // Starts one sign width in, the same shift moveLayers adds to Santa's target.
        mSantaSprite.setX(mCountdownSignSprite.getWidth());

        // Hide Santa
        mSantaSprite.setVisible(false);

        if (((mMonth == 12) && (mDay == 24 || mDay == 25)) || true == SHOW_SANTA_NOW) {
            // Only show Santa if we have 3 or less homescreens
            if (mNoHomeScreens <= 3) {
                mSantaSprite.setVisible(SHOW_SANTA);
            }
        }

        mScene.attachChild(mSantaSprite);

        // Front snow layer at z 80, in front of every sprite. It uses the full direction range,
        // falls at 150 to 300 times speed, lives 4 / speed seconds and has the largest flakes.
        snow7Velocity = new VelocityParticleInitializer<Sprite>(minSnowDirection, maxSnowDirection, 150 * SNOWFALL_SPEED, 300 * SNOWFALL_SPEED);
        snow7Expire = new ExpireParticleInitializer<Sprite>(4 / SNOWFALL_SPEED);

        snow7ParticleSystem = new SpriteParticleSystem(new RectangleParticleEmitter(CAMERA_WIDTH / 2, -20, (float) (CAMERA_WIDTH * 1.5), 0f), SNOWFALL_WEIGHT / 100, SNOWFALL_WEIGHT / 10, SNOWFALL_WEIGHT, mSnow3TextureRegion, getVertexBufferObjectManager());
        snow7ParticleSystem.addParticleInitializer(snow7Velocity);
        snow7ParticleSystem.addParticleInitializer(new ScaleParticleInitializer<Sprite>(0.6f, 0.8f));
        snow7ParticleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(0.0f, 70.0f));
        snow7ParticleSystem.setZIndex(80);
        snow7ParticleSystem.addParticleInitializer(snow7Expire);
        mScene.attachChild(snow7ParticleSystem);

    } // End of populateScene()

    /**
     * nextInt(n) returns 0 to n - 1, so after the lower clamps speed ranges from 0.5 to 2.99,
     * weight from 20 to 399 and direction from -50 to 49.
     */
    private void setRandomSnowValues() {

        Random rand = new Random();
        int snowfallSpeed = rand.nextInt(300);
        if (snowfallSpeed > 300) {
            snowfallSpeed = 300;
        }
        if (snowfallSpeed < 50) {
            snowfallSpeed = 50;
        }
        SNOWFALL_SPEED = snowfallSpeed / 100f;

        int snowfallWeight = rand.nextInt(400);
        if (snowfallWeight > 400) {
            snowfallWeight = 400;
        }
        if (snowfallWeight < 20) {
            snowfallWeight = 20;
        }
        SNOWFALL_WEIGHT = snowfallWeight;

        int snowfallDirection = rand.nextInt(100);
        if (snowfallDirection > 100) {
            snowfallDirection = 100;
        }
        SNOWFALL_DIRECTION = (snowfallDirection - 50);

    }

    /**
     * Gives whole days from now to the next 25 December, counting 0 on the day itself.
     */
    private int daysUntilChristmas() {

        Calendar now = Calendar.getInstance();
        Calendar xmass = Calendar.getInstance();

        // Month 11 is December in Calendar's zero-based months. Time of day and year are kept from
        // now, so the difference is a whole number of days.
        xmass.set(Calendar.MONTH, 11);
        xmass.set(Calendar.DATE, 25);

        long nowMilli = now.getTimeInMillis();
        long xmassMilli = xmass.getTimeInMillis();

        // Milliseconds to days with truncation: on 23 December at the same hour, 172800000 ms
        // gives 2.
        int days = (int) ((xmassMilli - nowMilli) / 24 / 60 / 60 / 1000);

        // After Christmas the difference is negative, for example -1 on 26 December, so the next
        // year's date is used instead.
        if (days < 0) {
            xmass.set(Calendar.YEAR, (now.get(Calendar.YEAR) + 1));
            xmassMilli = xmass.getTimeInMillis();
            days = (int) ((xmassMilli - nowMilli) / 24 / 60 / 60 / 1000);
        }

        return days;
    }

    /**
     * Fallback for launchers that send no usable offsets: while onOffsetsChangedEnabled is false,
     * each swipe moves the target offset by one page of a fixed five-page layout. The event is
     * passed to super in every case.
     */
    @Override
    public void onTouchEvent(MotionEvent event) {

        if (onOffsetsChangedEnabled == false) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchDownX = event.getX();
                currentDirection = 0;
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {

                touchUpX = event.getX();
                float distanceX = touchUpX - touchDownX;
                // A drag to the left counts as moving forward. Zero movement, a plain tap, takes
                // the else branch and counts as moving back.
                if (distanceX < 0) {
                    currentDirection = 1;
                } else {
                    currentDirection = -1;
                }

                // The first swipe starts from the middle page instead of the -1 marker.
                if (mTargetOffset == -1) {
                    mTargetOffset = 0.5f;
                }

                // Fixes the layout at 5 pages with step 0.25, matching what onOffsetsChanged would
                // derive from a 0.25 step.
                mNoHomeScreens = 5;
                mOffsetStep = 0.25f;

                // Centre sprite
                mCentreHomscreenMultiplier = ((int) Math.ceil(mNoHomeScreens / 2.0d));

                // Do not divide by 0
                if (mCentreHomscreenMultiplier == 0) {
                    mCentreHomscreenMultiplier = 1;
                }

                // Steps stop at the ends: from 0.5 a left drag gives 0.75 and then 1.0, and at 1.0
                // further left drags change nothing.
                if (currentDirection == -1) {
                    if (mTargetOffset > 0) {
                        mTargetOffset -= mOffsetStep;
                    }
                }

                if (currentDirection == 1) {
                    if (mTargetOffset < 1) {
                        mTargetOffset += mOffsetStep;
                    }
                }


            }
        }


        super.onTouchEvent(event);
    }


    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Returning false leaves scene touch events unhandled here.
        return false;
    }


    // Highest CPU frequency (MHz) with non-zero time in state, or -1 if unknown
    public static int getMaxCPUFreqMHz() {
        // Stays -1 if the stats file cannot be read.
        int maxFreq = -1;
        // Reads the per-frequency time statistics of the first CPU core; try-with-resources closes
        // the file on every exit.
        try (RandomAccessFile reader = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/stats/time_in_state", "r")) {
            boolean done = false;
            while (!done) {
                String line = reader.readLine();
                if (null == line) {
                    done = true;
                    break;
                }
                // Each line holds a frequency in kHz and the time spent at it. Frequencies with
                // zero time are ignored, and the highest remaining one is kept.
                String[] splits = line.split("\\s+");
                assert (splits.length == 2);
                int timeInState = Integer.parseInt(splits[1]);
                if (timeInState > 0) {
                    // kHz to MHz by integer division: 1512000 becomes 1512.
                    int freq = Integer.parseInt(splits[0]) / 1000;
                    if (freq > maxFreq) {
                        maxFreq = freq;
                    }
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return maxFreq;
    }

}
