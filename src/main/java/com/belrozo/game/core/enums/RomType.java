/*
 * ROM vendor categories: ten named brands plus OTHER.
 */
package com.belrozo.game.core.enums;

public enum RomType {
    HUAWEI,
    VIVO,
    OPPO,
    XIAOMI,
    ROM_360,
    GOOGLE,
    SAMSUNG,
    MEIZU,
    LENOVO,
    ONE_PLUS,
    OTHER
}
