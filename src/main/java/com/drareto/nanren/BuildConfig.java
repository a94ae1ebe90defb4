package com.drareto.nanren;

/**
 * 包含有关于当前项目的编译细节
 */
public final class BuildConfig {

    public static final boolean DEBUG = true;

}
