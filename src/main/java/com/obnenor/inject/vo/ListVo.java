package com.obnenor.inject.vo;

import java.util.ArrayList;

public class ListVo<T>  {

  public int count;
  public String next;
  public String previous;
  public ArrayList<T> results;
  public int statusCode;
  
}
