/*
 * initParams hands in a parameter map, and clearParams drops every held parameter.
 */
package com.belrozo.game.core.external;

import java.util.HashMap;

/**
 * 启动参数中心
 */
public interface IParamsCenter {
    void initParams(HashMap<String, Object> params);

    void clearParams();
}
