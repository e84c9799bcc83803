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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Application object shared by all screens, holding lists, flags, a typeface and image options.
 * The typeface and options stay null until onCreate runs.
 */
public class h9_application extends FrontiaApplication {

    List<Map<String, Object>> dataList;
    List<Map<String, Object>> secondList;
    private boolean initialized;
    private List<ContactItem> contacts;
    private Boolean firstRun = true;
    private Boolean flag = false;
    private boolean scrollBusy;
    private boolean inCall;

    private String lastValue = "";
    private long expireTime = 1900000000L;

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

    public List<ContactItem> getContacts() {
        return contacts;
    }

    public void setContacts(List<ContactItem> contacts) {
        this.contacts = contacts;
    }

    public List<Map<String, Object>> getDataList() {
        return dataList;
    }

    public void setDataList(List<Map<String, Object>> datas) {
        // The list passed in is kept by reference, so later changes made by the caller show
        // through getDataList.
        dataList = new ArrayList<Map<String, Object>>();
        dataList = datas;
    }

    public List<Map<String, Object>> getSecondList() {
        return secondList;
    }

    public void setSecondList(List<Map<String, Object>> secondList) {
        this.secondList = new ArrayList<Map<String, Object>>();
        this.secondList = secondList;
    }

    public Boolean getFlag() {
        return flag;
    }

    public DisplayImageOptions getLoadingOptions() {
        return loadingOptions;
    }

    public DisplayImageOptions getPlainOptions() {
        return plainOptions;
    }

    public Boolean getFirstRun() {
        return firstRun;
    }

    public void setFirstRun(Boolean firstRun) {
        this.firstRun = firstRun;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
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
        ActionDispatcher.attach(this);
        // Every process start begins uninitialized, whatever was set before.
        initialized = false;

        // The image loader has to be initialised here, before any screen loads an image through
        // it.
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(configuration);
        ImageLoader.getInstance().clearMemoryCache();

        typeface = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");

        // The same placeholder shows while loading, for an empty URI and on failure. RGB_565 uses
        // 2 bytes per pixel instead of 4, so a 100×100 image takes 20,000 bytes instead of 40,000.
        loadingOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.h9_dw_imgloading).showImageForEmptyUri(R.drawable.h9_dw_imgloading).showImageOnFail(R.drawable.h9_dw_imgloading)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();

        // Same caching and pixel format, with no placeholder images.
        plainOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();
    }

    public String getLastValue() {
        return lastValue;
    }

    public void setLastValue(String lastValue) {
        this.lastValue = lastValue;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
