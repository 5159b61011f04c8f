/*
 * Holds six string values for one missed-call record, set and read through plain accessors, and
 * renders them all as one comma-separated key=value line.
 */
package com.melvenia.rcs.bean;

public class MissedCallInfo
{
  /**
   * These fields are public, so other code can read or write them directly without going through
   * the accessors below.
   */
  public String sourceType;
  public String missdnAddress;
  public String localSourceUrl;

  public String cid;
  public String greeting;
  public String missdn;

public String getMissdnAddress()
{
    return missdnAddress;
}
public String getLocalSourceUrl()
{
    return localSourceUrl;
}
public String getCid()
{
    return cid;
}
public String getGreeting()
{
    return greeting;
}
public String getMissdn()
{
    return missdn;
}
public String getSourceType() {
    return sourceType;
}
public void setSourceType(String sourceType) {
    this.sourceType = sourceType;
}
public void setMissdnAddress(String missdnAddress)
{
    this.missdnAddress = missdnAddress;
}
public void setLocalSourceUrl(String localSourceUrl)
{
    this.localSourceUrl = localSourceUrl;
}
public void setCid(String cid)
{
    this.cid = cid;
}
public void setGreeting(String greeting)
{
    this.greeting = greeting;
}
public void setMissdn(String missdn)
{
    this.missdn = missdn;
}  

/**
 * Keys come in a fixed order starting with missdn, and any unset field prints as the text null,
 * for example "missdn=null,cid=null,...".
 */
public String toString()
{
    return "missdn=" + missdn + ",cid=" + cid + ",greeting=" + greeting 
           +  ",sourceType=" 
           + sourceType + ",missdnAddress=" +  missdnAddress + ",localSourceUrl=" + localSourceUrl;
}
}
