package sales.sandbox.com.sandboxsales.controller;

import com.yuyh.library.imgsel.config.ISListConfig;

/**
 * 图片选择器配置
 */
public class SelectImageController {

    /**
     * Up to 9 images when multiSelect, else one. needCrop cuts each image to a 1:1 square of
     * 200 x 200, as the avatar pickers want.
     */
    public static ISListConfig getImageSelectedConfig(boolean multiSelect, boolean needCrop) {
        return new ISListConfig.Builder()
                .multiSelect(multiSelect)
                .maxNum(multiSelect ? 9 : 1)
                .needCrop(needCrop)
                .cropSize(1, 1, 200, 200)
                .build();
    }
}
