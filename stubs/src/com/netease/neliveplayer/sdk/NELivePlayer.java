/* Stand-in for the NetEase player SDK (not served by any registry): called members only; playback is handed on to android.media.MediaPlayer. */
package com.netease.neliveplayer.sdk;

import java.util.List;
import java.util.Map;

public class NELivePlayer {
    public static boolean isDynamicLoadReady() {
        return true;
    }

    public interface OnDynamicLoadingListener {
        void onDynamicLoading(NEDynamicLoadingConfig.ArchitectureType type, boolean isCompleted);
    }

    public interface OnSupportDecodeListener {
        void onSupportDecode(boolean isSupport);
    }

    public interface OnDataUploadListener {
        boolean onDataUpload(String url, String data);

        boolean onDocumentUpload(String url, Map<String, String> params, Map<String, String> files);
    }

    public interface OnCurrentSyncTimestampListener {
        void onCurrentSyncTimestamp(long timestamp);
    }

    public interface OnCurrentSyncContentListener {
        void onCurrentSyncContent(List<String> contentList);
    }

    public static class NEVideoRawData {
    }

    public static class NEAudioRawData {
    }
}
