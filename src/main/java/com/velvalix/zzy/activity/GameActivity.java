/*
 * Hosts the level-up game by adding one SecendFragment to game_content, handing it the starting
 * intent's extras as its arguments.
 */
package com.velvalix.zzy.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.velvalix.zzy.R;
import com.velvalix.zzy.fragement.SecendFragment;

/**
 * 类的用途：晋级游戏，网页游戏页由 SecendFragment 显示，"model"（GsonModel）经网页桥交给页面
 */
public class GameActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        // Skipped when restoring, because the fragment manager re-adds the saved fragment and a
        // second add would stack two copies.
        if (savedInstanceState == null) {
            SecendFragment fragment = new SecendFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.game_content, fragment).commit();
        }
    }
}
