/*
 * Holds a matched count and two strings of user image URLs and genders; matchedNum is stored
 * separately and never checked against either string.
 */
package cn.com.welrafen.model.entity.relay;

public class RelayRequestMatched {

  private int matchedNum;
  private String userImgUrls;
  private String userGenders;

  public int getMatchedNum() {
    return matchedNum;
  }

  public void setMatchedNum(int matchedNum) {
    this.matchedNum = matchedNum;
  }

  public String getUserImgUrls() {
    return userImgUrls;
  }

  public void setUserImgUrls(String userImgUrls) {
    this.userImgUrls = userImgUrls;
  }

  public String getUserGenders() {
    return userGenders;
  }

  public void setUserGenders(String userGenders) {
    this.userGenders = userGenders;
  }
}
