// Stand-in for the yuyh image selector library (com.yuyh.library.imgsel), written for this project.
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

/**
 * Options of the list picker. With needCrop each picked image is cropped to
 * aspectX:aspectY around its centre and scaled to outputX x outputY.
 */
public class ISListConfig implements Serializable {
    public boolean multiSelect = true;
    public int maxNum = 9;
    public boolean needCrop;
    public int aspectX = 1;
    public int aspectY = 1;
    public int outputX = 500;
    public int outputY = 500;

    public static class Builder {
        private final ISListConfig config = new ISListConfig();

        public Builder multiSelect(boolean multiSelect) {
            config.multiSelect = multiSelect;
            return this;
        }

        public Builder maxNum(int maxNum) {
            config.maxNum = maxNum;
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            config.needCrop = needCrop;
            return this;
        }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            config.aspectX = aspectX;
            config.aspectY = aspectY;
            config.outputX = outputX;
            config.outputY = outputY;
            return this;
        }

        public ISListConfig build() {
            return config;
        }
    }
}
