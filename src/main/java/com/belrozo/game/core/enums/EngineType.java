/*
 * Engine kinds GlobalManager derives from the configured engine name, Unknown otherwise.
 */
package com.belrozo.game.core.enums;

/**
 * EngineType
 */
public enum EngineType {
    Unknown,
    Cocos,
    Unity,
    Flutter,
}
