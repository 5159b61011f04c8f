/*
 * Base class of no-op hooks for platform services (payment, ads, rating, leaderboards,
 * achievements, sharing, login) and for activity lifecycle events. ThirdPlatformUtil forwards its
 * calls to the instance held in its thirdPlat field, and subclasses such as ThirdPlatImpl override
 * the hooks they support.
 */
package com.util.game;

import android.content.Intent;

public class ThirdPlat {
    public void quit() {
    }


    public void Rate() {
    }


    public void moregame() {
    }


    public void Pay(float amount,int tag,String desc) {
    }

	public void PopAdvertised() {
	}

    /**
     * Reports a video ad as ready even though this class never shows one.
     */
    public boolean IsVideoAdvertisedLoaded() {
        return true;
    }

    public void PopVideoAdvertised() {

    }

    public void PopCommunity(String url) {
    }

    public void Share(String otitle, String oText) {

    }

    public void Achievement() {

    }

    public void Rank() {

    }

    public void SwitchBannerAdvertised(String id) {

    }
    public void JoinRankInt(String id,int score) {

    }

    public void JoinRankFloat(String id,float score) {

    }

    public void Login() {

    }

    public void PopRate() {

    }

    public void CompleteAchievement(String id) {

    }
	public void ChallengeInt(String id,int score,String desc) {
		
	}

    public void onStart() {
    }
    public void onStop() {
    }
    public void onPause() {
    }
    
    public void onResume() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

	public void about() {
	}
}
