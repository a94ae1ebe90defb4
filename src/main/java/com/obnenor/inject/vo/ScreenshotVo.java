package com.obnenor.inject.vo;

public class ScreenshotVo {

  public String preview;
  public String large;
  public String rotate;
  
}
