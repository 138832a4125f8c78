package com.jalvirio.analysis;

/**
 * 动态广场的一页动态，与用户的动态同形
 */
public class DynamicSpaceAnalysis extends DynamicAnalysis {
}
