/*
 * Collects launch parameters into one HashMap under fixed string keys: the SDK configuration map
 * and the plugin lists for the immediate, after-privacy and lazy timings. Each add method
 * overwrites its key, so calling one twice keeps only the last value. build hands the map itself
 * to the product, and getParams returns that same mutable map.
 */
package com.belrozo.game.engine.launcher;

import com.belrozo.game.core.model.SDKInfo;
import com.belrozo.game.engine.enums.GamePlugin;

import java.util.HashMap;
import java.util.List;

/**
 * 启动参数：SDK 配置与各初始化时机的插件清单，交给 GameCore.initCore
 */
public class GameLauncherBuilder {
    private final HashMap<String, Object> mParams;

    private GameLauncherBuilder(Builder builder) {
        // The map is shared, not copied, so Builder calls made after build still change it.
        mParams = builder.mParams;
    }

    public HashMap<String, Object> getParams() {
        return mParams;
    }

    public static class Builder {
        private final HashMap<String, Object> mParams = new HashMap<>();

        public Builder addConfigurationChains(HashMap<String, SDKInfo> sdkConfigs) {
            mParams.put("configuration_chains", sdkConfigs);
            return this;
        }

        public Builder addImmediatelyChains(List<GamePlugin> plugins) {
            mParams.put("immediately_chains", plugins);
            return this;
        }

        public Builder addAfterAgreePrivacyChains(List<GamePlugin> plugins) {
            mParams.put("after_agree_privacy_chains", plugins);
            return this;
        }

        public Builder addLazyUsedInitChains(List<GamePlugin> plugins) {
            mParams.put("lazy_used_init_chains", plugins);
            return this;
        }

        public GameLauncherBuilder build() {
            return new GameLauncherBuilder(this);
        }
    }
}
