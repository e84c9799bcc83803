/*
 * Application subclass that holds process-wide state shared across screens: cached lists,
 * contacts, dial pad and auto-answer flags, and the current call number and time. It also holds an
 * icon typeface and two image display presets. onCreate runs once per process before any activity,
 * so it registers the context with ActionDispatcher and configures the image loader there.
 */
package cb2015.bzbdisitong.util;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import cb2015.bzbdisitong.R;
import cb2015.bzbdisitong.pb.ContactItem;

import com.baidu.frontia.FrontiaApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;
import java.util.Map;

public class h9_application extends FrontiaApplication {

    List<Map<String, Object>> moreList;
    List<Map<String, Object>> taoCanList;
    private boolean initialized;
    private List<ContactItem> contacts;
    /**
     * These are boxed defaults, dial pad shown and auto-answer off, and isDialPadShown and
     * isAutoAnswer return these Boolean objects.
     */
    private Boolean dialPadShown = true;
    private Boolean autoAnswer = false;
    private boolean scrollBusy;
    private boolean inCall;

    private String callNumber = "";
    private long callTime = 1900000000L;

    Typeface typeface;

    DisplayImageOptions loadingOptions, plainOptions;

    public Typeface getTypeface() {
        return typeface;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Returns the stored list itself, or null until setContacts has run.
     */
    public List<ContactItem> getContacts() {
        return contacts;
    }

    public void setContacts(List<ContactItem> contacts) {
        this.contacts = contacts;
    }

    public List<Map<String, Object>> getMoreList() {
        return moreList;
    }

    public void setMoreList(List<Map<String, Object>> moreList) {
        // The list passed in is kept by reference, so later changes made by the caller show
        // through getMoreList.
        this.moreList = moreList;
    }

    public List<Map<String, Object>> getTaoCanList() {
        return taoCanList;
    }

    public void setTaoCanList(List<Map<String, Object>> taoCanList) {
        this.taoCanList = taoCanList;
    }

    public Boolean isAutoAnswer() {
        return autoAnswer;
    }

    public DisplayImageOptions getLoadingOptions() {
        return loadingOptions;
    }

    public DisplayImageOptions getPlainOptions() {
        return plainOptions;
    }

    public Boolean isDialPadShown() {
        return dialPadShown;
    }

    public void setDialPadShown(Boolean dialPadShown) {
        this.dialPadShown = dialPadShown;
    }

    public void setAutoAnswer(Boolean autoAnswer) {
        this.autoAnswer = autoAnswer;
    }

    public void setScrollBusy(boolean scrollBusy) {
        this.scrollBusy = scrollBusy;
    }

    public void setInCall(boolean inCall) {
        this.inCall = inCall;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Attached first so that ActionDispatcher.getAppContext is non-null for code that runs
        // after startup.
        ActionDispatcher.attach(this);
        // Reset on every process start, so the flag only reflects what has been done since this
        // process began.
        initialized = false;

        // The loader's singleton must be initialised with this configuration before any screen
        // asks it to display an image.
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(configuration);
        ImageLoader.getInstance().clearMemoryCache();

        // The icon font is loaded once and shared through getTypeface, so screens do not each load
        // it from assets.
        typeface = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");

        // Shows the same placeholder drawable while loading, for an empty URI and on failure.
        loadingOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.h9_dw_imgloading).showImageForEmptyUri(R.drawable.h9_dw_imgloading).showImageOnFail(R.drawable.h9_dw_imgloading)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();

        // Same as loadingOptions but without placeholders. Both presets cache in memory and on
        // disk and decode with RGB_565, which stores 2 bytes per pixel instead of 4; a 100x100
        // image therefore takes 20,000 bytes rather than 40,000, at the cost of transparency.
        plainOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();
    }

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public long getCallTime() {
        return callTime;
    }

    public void setCallTime(long callTime) {
        this.callTime = callTime;
    }
}
