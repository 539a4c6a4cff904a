/*
 * Contract for the activity calls: state and info queries, plus two prize-draw entry points. One
 * draw first fetches the equipment id and the other first checks the activity state. Results
 * arrive through ActivityCallbacks listeners.
 */
package com.de.aligame.tv.bz.activity;

import com.de.aligame.tv.tvservice.ActivityCallbacks;

public interface ActivityService {

    /**
     * 查询活动是否可参与
     */
    void queryActivityState(String eventKey, ActivityCallbacks.BooleanResultCallback listener);

    /**
     * 查询活动数据
     */
    void queryActivityInfo(String eventKey, ActivityCallbacks.ActivityInfoCallback listener);

    /**
     * 获取设备id后抽奖
     */
    void drawPrize(String eventKey, String confirmKey, String channel, String market, String behaviorKey, ActivityCallbacks.ActivityAwardCallback listener);

    /**
     * 先查询活动是否可参与，再抽奖
     */
    void drawPrizeAsync(String eventKey, String confirmKey, String channel, String market, String behaviorKey, ActivityCallbacks.ActivityAwardCallback listener);
}
