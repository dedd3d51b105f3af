package com.alvelix.plugin.operation;

/**
 * Type of the values in OPStrategyMgr's model map; it holds nothing.
 */
public class OPSBase {
}
