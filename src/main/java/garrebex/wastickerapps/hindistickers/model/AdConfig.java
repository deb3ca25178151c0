package garrebex.wastickerapps.hindistickers.model;

/**
 * The ad ids every screen reads, filled by ui_Launch from the "AdIds" preferences, and one entry
 * of the server's ad config reply, which ui_Launch parses into instances before saving them.
 */
public class AdConfig {

    /**
     * The static fields hold the ids every screen reads now; one instance holds one parsed server
     * entry until ui_Launch saves it.
     */
    public static String appId;
    public static String amBannerid;
    public static String amIntid;
    public static String amRewardid;
    public static String fbBannerid;
    public static String fbIntid;
    public static String fbRewardid;
    // Which ad network Load_ui tries first for its next interstitial: 0, 1 or 2.
    public static int networkCount;

    /**
     * The private names differ from the accessor names: setAppId writes admobAppid, setAmBannerid
     * writes admobBanner, and so on, so renaming one side needs the other checked.
     */
    private String admobAppid;
    private String admobBanner;
    private String admobInt;
    private String admobRewarded;
    private String fbBanner;
    private String fbInt;
    private String fbRewarded;
    /**
     * Kept as the string the reply carries; nothing here turns it into a flag.
     */
    private String testMode;

    public String getAppId(){return this.admobAppid;}

    public void setAppId(String appId){
        this.admobAppid = appId;
    }

    public String getAmBannerid(){return this.admobBanner;}

    public void setAmBannerid(String amBannerid){
        this.admobBanner = amBannerid;
    }

    public String getAmIntid(){return this.admobInt;}

    public void setAmIntid(String amIntid){
        this.admobInt = amIntid;
    }

    public String getAmRewardid(){return this.admobRewarded;}

    public void setAmRewardid(String amRewardid){
        this.admobRewarded = amRewardid;
    }

    public String getFbBannerid(){return this.fbBanner;}

    public void setFbBannerid(String fbBannerid){
        this.fbBanner = fbBannerid;
    }

    public String getFbIntid(){return this.fbInt;}

    public void setFbIntid(String fbIntid){
        this.fbInt = fbIntid;
    }

    public String getFbRewardid(){return this.fbRewarded;}

    public void setFbRewardid(String fbRewardid){
        this.fbRewarded = fbRewardid;
    }

    public String getTestMode(){return this.testMode;}

    public void setTestMode(String testMode){
        this.testMode = testMode;
    }

}
