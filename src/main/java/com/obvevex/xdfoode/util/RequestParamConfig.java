/*
 * String constants naming request parameters, so every caller sends the same parameter names.
 */
package com.obvevex.xdfoode.util;

public interface RequestParamConfig {
  String  CLIENT="client";
  /**
   * VERSION and CODE both hold "code", so they name one parameter.
   */
  String  VERSION="code";
  String  YWYCODE="ywyCode";
  
  String  NAME="name";
  String  LAT="lat";
  String  LNG="lng";
  String  ID="id";
  
  String  CODE="code";
  String  KEY="key";
  String  FAR_TYPE="fav_type";
  String  KEY_WORD="key_word";
  String  AREAID="area_id";
  String  NEWS_ID="news_id";
  String  STORE_ID="store_id";
  String  GOODS_ID="goods_id";
  String  MEMBER_ID="member_id";
  String  COLLECT_ID="collect_id";
  String  TOKEN="token";
  String  ACCOUNT="account";
  String  PASSWORD="password";
  String  MOBILE="mobile";
  String  USERNAME="username";
  String  KEYWORD="keyword";
  /**
   * Lng and Lat repeat the values of LNG and LAT, differing only in case.
   */
  String Lng = "lng";
  String Lat = "lat";
  String LOC="loc";
  String  NUM="quantity";
  String AREA_INFO= "area_info";
  String ADDRESS_ID = "address_id";
  String SID = "sid";
  String ORDER="order";
  String  CITYID="city_id";
  /**
   * START sends the paging field as "curpage".
   */
  String START="curpage";
}
