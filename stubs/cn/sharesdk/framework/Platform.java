// Stand-in for ShareSDK (cn.sharesdk): Platform, whose share() sends nothing and answers its listener's onComplete with the shared fields.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Calls onComplete at once, on the caller's thread, and never onError or onCancel; the real
     * ShareSDK answers only after the platform has handled the share.
     */
    public void share(ShareParams params) {
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<>(params.map));
        }
    }

    public static class ShareParams {
        final HashMap<String, Object> map = new HashMap<>();

        public void setTitle(String title) {
            map.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            map.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            map.put("text", text);
        }

        public void setUrl(String url) {
            map.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            map.put("imageUrl", imageUrl);
        }

        public void setShareType(int shareType) {
            map.put("shareType", shareType);
        }
    }
}
