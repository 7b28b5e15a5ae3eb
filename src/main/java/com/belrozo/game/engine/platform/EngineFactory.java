/*
 * Returns one shared engine bridge chosen by GameCore.GLOBAL.getEngineType(). The first match is
 * cached and returned from then on, even if the type later changes. An unknown type returns null,
 * caches nothing and is checked again on the next call.
 */
package com.belrozo.game.engine.platform;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.enums.EngineType;

/**
* 说明：
* 引擎工厂
*/
public class EngineFactory {

    private static IEnginePlatform mEngine;

    public static IEnginePlatform getEngine() {
        if (mEngine != null) {
            return mEngine;
        }
        if (GameCore.GLOBAL.getEngineType() == EngineType.Cocos) {
            return (mEngine = new CocosEngine());
        }
        if (GameCore.GLOBAL.getEngineType() == EngineType.Unity) {
            return (mEngine = new UnityEngine());
        }
        if (GameCore.GLOBAL.getEngineType() == EngineType.Flutter) {
            return (mEngine = new FlutterEngine());
        }
        // 默认返回空
        return null;
    }
}
