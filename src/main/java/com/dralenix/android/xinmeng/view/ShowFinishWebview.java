/*
 * Hosts web content with JavaScript on, and exposes a bridge object named imagelistner whose
 * methods forward page calls to a JsCallback. When a page finishes, the WebViewClient installs a
 * DisplayFinish. The next draw with nonzero content height then injects a script that wires image
 * and link clicks to that bridge, marks the load finished and calls loadFinish. A two-finger pinch
 * on the view steps the shared text-size level in GlobalConfig one stop up or down. setWordSize
 * turns such a level into a text zoom percentage. Navigation the page requests itself is always
 * refused, so link taps reach the app only through the injected click handlers.
 */
package com.dralenix.android.xinmeng.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralenix.android.xinmeng.BuildConfig;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.app.GlobalConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * WebView that exposes a JS bridge named "imagelistner" and reports the first drawn frame with
 * content through DisplayFinish.
 * @filename ShowFinishWebview
 */

public class ShowFinishWebview extends WebView implements View.OnTouchListener {
    static String TAG = "CustomActionWebView";

    /**
     * 供js调用
     */
    JsCallback mJsCallback;
    //WebView 接受JS回调的接口
    private class ActionSelectInterface {
        /**
         * The WebView calls bridge methods on a background thread, not the UI thread, so
         * JsCallback implementations must post UI work themselves. Each method checks mJsCallback
         * for null, so calls made before setJsCallback are dropped.
         */
        ShowFinishWebview mContext;
        ActionSelectInterface(ShowFinishWebview c) { mContext = c; }

        @JavascriptInterface
        public void callback(final String value, final String title) {
            if (mJsCallback!=null){
                // The script passes (value, title) but the callback receives (title, value); keep
                // this swap in mind when editing either side.
                mJsCallback.onActionClick(title, value);
            }
        }

        @JavascriptInterface
        public void openImage(String img, int j) {
            // j is the image's position in the list sent through getImgList, so the receiver can
            // open that list at the tapped image.
            if (mJsCallback!=null){
                mJsCallback.openImage(img,j);
            }
        }

        @JavascriptInterface
        public void loadfinish() {
            if (mJsCallback!=null){
                mJsCallback.loadFinish();
            }
        }

        @JavascriptInterface
        public void hrefto(String keyword, String title) {
            if (mJsCallback!=null){
                mJsCallback.hrefTo(keyword,title);
            }
        }



        @JavascriptInterface
        public void getImgList(String[] imgList) {
            // The injected script sends this once, with the sources of the clickable images in the
            // same order as the indexes passed to openImage.
            if (mJsCallback!=null){
                mJsCallback.getImgList(imgList);
            }
        }
    }


    public interface JsCallback{
        void onActionClick(String title, String value);
        void openImage(String img, int j) ;
        void loadFinish();
        void hrefTo(String keyword, String title);
        void getImgList(String[] imgList);
    }
    /**
     * 网页资源是否渲染完成
     */
    private boolean isRendered = false;

    public boolean isWebviewLoadFinish() {
        return isWebviewLoadFinish;
    }

    /**
     * Set true inside the DisplayFinish installed by onPageFinished, and never reset in this
     * class.
     */
    private boolean isWebviewLoadFinish;
    /**
     * 注意扩充JS接口的时候，同步扩展
     */
    List<String> mActionList = new ArrayList<>();

    /**
     * 上下文
     */
    private Context mContext;

    public ShowFinishWebview(Context context) {
        this(context, null);
    }

    public ShowFinishWebview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The WebView is built on the caller's context, so select popups and script dialogs get its
     * window; mContext keeps it for the GestureDetector.
     */
    public ShowFinishWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * 只在初始化时使用一次
     */
    public void init() {
        // The double-tap override only defers to the default, which returns false, so the detector
        // reports the gesture without consuming it.
        gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return super.onDoubleTap(e);
            }
        });

        // Calling init again would append these four labels a second time; the constructor already
        // calls it once.
        mActionList.add("拷贝");
        mActionList.add("搜索");
        mActionList.add("字体大小");
        mActionList.add("收藏");
        initWebSetting();
        // Registering itself as touch listener sends every touch through onTouch before the
        // WebView's own handling.
        setOnTouchListener(this);
        setWebViewClient(new MyWebViewClient());
    }

    WebSettings mWebSettings;

    /**
     * 加载资源，扩充JS接口方法
     */
    public void initWebSetting() {
        // Remote debugging of every WebView in the process, not just this one, in debug builds only.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);
        mWebSettings = getSettings();
        mWebSettings.setSupportZoom(true);
        // Cached responses are used whenever present, even if expired, and the network is tried
        // only when nothing is cached.
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebSettings.setSupportMultipleWindows(true);
        mWebSettings.setJavaScriptEnabled(true);

        // https + http图片混合加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The bridge must be registered before a page loads, or that page's scripts do not see
        // window.imagelistner.
        linkJSInterface();

    }

    /**
     * 根据字号档位设置网页文字缩放比例
     */
    public void setWordSize(Float wordSize){
        // Null is treated as the standard level 1, which gives zoom 80.
        if (wordSize==null) {
            wordSize = 1f;
        }
        // Only exact float matches count: levels 0.8, 0.9, 1, 1.3 and 1.6 map to 70, 75, 80, 90
        // and 95 percent. Any other value leaves the current zoom unchanged; for example 1.3f
        // takes the fourth branch and sets 90.
        if (wordSize == 0.8f) {
            mWebSettings.setTextZoom(70);
        } else if (wordSize== 0.9f) {
            mWebSettings.setTextZoom(75);
        } else if (wordSize == 1f) {
            mWebSettings.setTextZoom(80);
        } else if (wordSize == 1.3f) {
            mWebSettings.setTextZoom(90);
        } else if (wordSize == 1.6f) {
            mWebSettings.setTextZoom(95);
        }
    }

    public void linkJSInterface() {

        // The injected scripts call this object as window.imagelistner, so renaming it here means
        // changing them too.
        addJavascriptInterface(new ActionSelectInterface(this), "imagelistner");
    }

    GestureDetector gestureDetector;

    public void setJsCallback(JsCallback jsCallback) {
        mJsCallback = jsCallback;
    }

    /**
     * 资源渲染完成的回调
     */
    private DisplayFinish displayFinish;

    public void setDisplayFinish(DisplayFinish displayFinish) {
        this.displayFinish = displayFinish;
    }

    /**
     * 资源渲染完成的回调
     */
    public interface DisplayFinish {
        /**
         * 渲染后需要做的事情
         */
        void after();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // displayFinish is null until onPageFinished sets it, and getContentHeight() > 0 waits for
        // real layout, so nothing runs before a page has content. isRendered is never cleared in
        // this class, so this block runs at most once per instance.
        if (!isRendered && displayFinish != null && getContentHeight() > 0) {
            // The script keeps each img that is not directly inside a link and not the
            // xmReadCountImg element, and gives it a click handler with its own index. const keeps
            // one index per closure. It sends the list through getImgList, then makes every link
            // tap call hrefto with its href and text. Example: images A inside a link, then B and
            // C: the list is [B, C], B opens with 0, C with 1.
            addImageClickListener();
            displayFinish.after();
            isRendered = true;
        }
    }


    private float oldDist;
    private float mNewDist;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Masking with ACTION_MASK strips the pointer index, so POINTER_DOWN and POINTER_UP match
        // whichever finger moved.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:// 当屏幕上已经有触点（手指），再有一个触点压下屏幕
                // Setting both distances equal when a second finger lands makes each pinch start
                // from zero change.
                if (motionEvent.getPointerCount() >= 2) {
                    this.getParent().requestDisallowInterceptTouchEvent(true);   //    ->  让父容器View不干扰视图内部滑动
                    oldDist = mNewDist = spacing(motionEvent);    //当屏幕同时有两个点被按下时
                    return true;//这里返回了true表示当前action已经得以消费(多指操作其他action不会被捕获,必须让同级的单指操作消费后,这里的多指操作才能被识别)
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:    //当屏幕上有多个点被按住，松开其中一个点时触发(即非最后一个点被放开时)
                // mNewDist starts at oldDist on the second finger, so only a MOVE can scale.
                if (oldDist != mNewDist) {
                    // 两指距离变小则缩小字体
                    boolean isSmaller = (oldDist - mNewDist) > 0;
                    // Example: fingers land 300 px apart and end 200 px apart, so oldDist −
                    // mNewDist = 100 > 0 and the text steps down one level. Ending 400 px apart
                    // gives −100 and steps up.
                    scaleFont(isSmaller);
                }
                break;
            case MotionEvent.ACTION_MOVE://手指滑动 当屏幕上有多个点被按住并滑动时触发，会被多次执行
                if (motionEvent.getPointerCount() >= 2) {
                    // Only the latest spacing is kept, so the start and final positions alone
                    // decide the direction.
                    mNewDist = spacing(motionEvent);
                }
                break;
        }
        // Two-finger POINTER_DOWN never reaches this line because of the early return. Whatever
        // the detector returns becomes the listener's result, and true would keep the event from
        // the WebView's own onTouchEvent.
        return gestureDetector.onTouchEvent(motionEvent);
    }

    private float spacing(MotionEvent event) {
        // Uses the first two pointers only. Pointers at (0,0) and (30,40) give 50; a single
        // pointer gives 0.
        if (event.getPointerCount() >= 2) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }
        return 0f;
    }

    private void scaleFont(boolean isSmaller) {
        Float value = GlobalConfig.getTextSize().getValue();
        // With no shared level there is nothing to step from, so the gesture is ignored.
        if (value==null){
            return;
        }
        // Shrinking moves one stop down the ladder 1.6, 1.3, 1, 0.9, 0.8, and growing moves one
        // stop up. 0.8 stays put when shrinking and 1.6 when growing; a value off the ladder is
        // posted back unchanged. For example 1.3 with a spreading pinch becomes 1.6.
        if (isSmaller) {
            if (value == 0.8f) {
                getResources().getString(R.string.font_smallest);
            } else if (value == 0.9f) {
                getResources().getString(R.string.font_small);
                value = 0.8f;
            } else if (value == 1f) {
                getResources().getString(R.string.font_standard);
                value = 0.9f;
            } else if (value == 1.3f) {
                getResources().getString(R.string.font_large);
                value = 1f;
            } else if (value == 1.6f) {
                getResources().getString(R.string.font_huge);
                value = 1.3f;
            }
        } else {
            if (value == 0.8f) {
                getResources().getString(R.string.font_standard);
                value = 0.9f;
            } else if (value == 0.9f) {
                getResources().getString(R.string.font_large);
                value = 1f;
            } else if (value == 1f) {
                getResources().getString(R.string.font_huge);
                value = 1.3f;
            } else if (value == 1.3f) {
                getResources().getString(R.string.font_larger);
                value = 1.6f;
            } else if (value == 1.6f) {
                getResources().getString(R.string.font_largest);
            }
        }

        // This method only publishes the new level; it does not call setWordSize, which is the
        // only place this class changes the page zoom.
        GlobalConfig.getTextSize().postValue(value);

        // onTouchScaleEnd fires after every finished pinch, even when the level was already at an
        // end stop and did not change.
        if (mOnGestureListener!=null){
            mOnGestureListener.onTouchScaleEnd();
        }
    }

    private OnGestureListener mOnGestureListener;

    public void setOnGestureListener(OnGestureListener onGestureListener) {
        mOnGestureListener = onGestureListener;
    }

    public interface OnGestureListener {
        void onTouchScaleBegin();

        void onTouchScaleEnd();

        void onDoubleClick();

        void onTouchUp();
    }


    /**
     * 为网页中的图片和链接添加点击监听
     **/
    private void addImageClickListener() {
        // 这段js函数的功能就是，遍历所有的img节点，并添加onclick函数，在执行的时候调用本地接口传递url过去
        loadUrl("javascript: (function () {\n" +
                "    var objs = document.getElementsByTagName(\"img\");\n" +
                "    var objs2 = document.getElementsByTagName(\"a\");\n" +
                "    var imgList = new Array();\n" +
                "    for (var i = 0; i < objs.length; i++) {\n" +
                "if (objs[i].parentElement.tagName !== \"A\" && objs[i].id !== \"xmReadCountImg\") {" +
                "        imgList.push(objs[i].src);\n" +
                "        const t = imgList.length-1;\n" +
                "        objs[i].onclick = function () {\n" +
                "            window.imagelistner.openImage(this.src, t);\n" +
                "        }\n" +
                "    }\n" +
                "    }\n" +
                "    window.imagelistner.getImgList(imgList);\n" +
                "    for (var j = 0; j < objs2.length; j++) {\n" +
                "        objs2[j].onclick = function () {\n" +
                "            window.imagelistner.hrefto(this.getAttribute('href'), this.innerText);\n" +
                "        }\n" +
                "    }\n" +
                "})()");
    }

    //注入js函数监听
    private class MyWebViewClient extends WebViewClient {
        /**
         * Returning true cancels every navigation offered to this hook, so link taps and script
         * redirects do not change the page.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Looks up an element by a fixed id and passes its content attribute to getShareData
            // on a global local_obj. An empty string is passed when the element is absent.
            view.loadUrl("javascript:var obj = document.getElementById(\"duiba-share-url\"); if(obj == undefined){window.local_obj.getShareData(\"\");}else{window.local_obj.getShareData(obj.getAttribute(\"content\"));};");
            // Installing the DisplayFinish only here means onDraw cannot fire it before the first
            // page has finished. A later page replaces the lambda, but once isRendered is set it
            // does not run again.
            setDisplayFinish(() -> {
                isWebviewLoadFinish = true;
                // loadFinish can therefore arrive both from here, on the UI thread, and from the
                // page's own loadfinish bridge call on a background thread.
                if (mJsCallback!=null){
                    mJsCallback.loadFinish();
                }
            });
        }
    }

}
