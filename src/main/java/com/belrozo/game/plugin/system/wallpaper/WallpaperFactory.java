/*
 * Picks a wallpaper operator from the ROM type that GameCore reports, with the system crop screen
 * as the fallback.
 */
package com.belrozo.game.plugin.system.wallpaper;

import com.belrozo.game.core.GameCore;

public class WallpaperFactory {

    public static WallpaperOperator newWallpaperOperator() {
        // Each call builds a new operator, and any ROM type outside the four listed cases gets
        // SystemWallpaperCompat.
        switch (GameCore.GLOBAL.getRomType()){
            case HUAWEI:
                return new HuaWeiWallpaperCompat();
            case OPPO:
                return new OPPOWallpaperCompat();
            case VIVO:
                return new VIVOWallpaperCompat();
            case XIAOMI:
                return new XiaoMiWallpaperCompat();
            default:
                return new SystemWallpaperCompat();
        }
    }
}
