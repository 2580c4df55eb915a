/*
 * Builds a two-tab study screen: a ViewPager with a left and a right child fragment, two title
 * labels that switch pages, and a cursor view slid under the active label. onViewCreated registers
 * this class as the click and page listener, then sizes and places the cursor from the screen
 * width, and finally installs the pager adapter. A tap only calls setCurrentItem, so taps and
 * swipes both end in onPageSelected, which animates the cursor and recolors the labels.
 * currentIndex is the state shared between calls; it records which page the cursor was last moved
 * to.
 */
package com.velvalix.zzy.fragement;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvalix.zzy.R;
import com.velvalix.zzy.util.DisplayUtils;
import com.velvalix.zzy.util.StatusBarUtil;

import java.util.ArrayList;

public class StudayFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TextView tx_title_left;
    private TextView tx_title_right;
    private LinearLayout studay_bar;
    private View cursor;
    private ViewPager fragment_view_pager;
    /**
     * currentIndex starts at 0, matching the cursor's initial place under the left label.
     * cursor_move_offset is the pixel distance the cursor travels per page.
     */
    private int currentIndex, cursor_move_offset;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragement_studay, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tx_title_left = view.findViewById(R.id.tx_title_left);
        tx_title_right = view.findViewById(R.id.tx_title_right);
        studay_bar = view.findViewById(R.id.studay_bar);
        cursor = view.findViewById(R.id.cursor);
        fragment_view_pager = view.findViewById(R.id.fragment_view_pager);
        tx_title_left.setOnClickListener(this);
        tx_title_right.setOnClickListener(this);
        fragment_view_pager.addOnPageChangeListener(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int mScreenWidth = displayMetrics.widthPixels;

        // The cursor is fixed at 62 dp wide. Its left margin of a quarter of the screen places it
        // under the first label, and each page step moves it a third of the screen. For example,
        // on a 1080 px screen the margin is 270 px and the step is 360 px, so on page 1 the
        // cursor's left edge sits at 630 px.
        int cursor_length = DisplayUtils.dp2px(getActivity(), 62);
        int cursor_maigin_left = mScreenWidth / 4;
        cursor_move_offset = mScreenWidth / 3;

        // The cast requires the cursor's parent to be a RelativeLayout; any other parent throws
        // ClassCastException here.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cursor.getLayoutParams();
        lp.width = cursor_length;
        lp.setMargins(cursor_maigin_left, 0, 0, 0);
        cursor.setLayoutParams(lp);

        ArrayList<Fragment> list = new ArrayList<>();
        StudayLeftaFragment leftFragment = new StudayLeftaFragment();
        StudayRightFragment rightFragment = new StudayRightFragment();
        list.add(leftFragment);
        list.add(rightFragment);
        // The child fragment manager is used because the two pages live inside this fragment, not
        // directly in the activity. The list order fixes page 0 as the left fragment and page 1 as
        // the right.
        fragment_view_pager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), list));
        StatusBarUtil.setPaddingSmart(getActivity(), studay_bar);
        StatusBarUtil.darkMode(getActivity());

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        // The translation is relative to the cursor's margin position, so both ends are computed
        // from page indexes. The old index must be read before currentIndex is overwritten. For
        // example, moving from page 0 to page 1 with a 360 px step animates from 0 to 360.
        Animation animation = new TranslateAnimation(cursor_move_offset * currentIndex, cursor_move_offset * i, 0, 0);
        currentIndex = i;
        // Fill-after only draws the cursor at its end point; its layout position stays at the
        // margin. This is why the next animation starts from currentIndex times the offset rather
        // than from the view's position.
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(300);
        cursor.startAnimation(animation);
        // Only indexes 0 and 1 are handled because the adapter holds exactly two pages. The
        // selected label gets the first color and the other label the second.
        switch (i) {
            case 0:
                //切换的是第一页，要降游标移到第一栏
                tx_title_left.setTextColor(0xfff15021);
                tx_title_right.setTextColor(0xff686868);
                break;
            case 1:
                //切换的是第二页，要降游标移到第二栏
                tx_title_left.setTextColor(0xff686868);
                tx_title_right.setTextColor(0xfff15021);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onClick(View view) {
        // Tapping a label selects its page, and the pager then calls onPageSelected, which moves
        // the cursor.
        switch (view.getId()) {
            case R.id.tx_title_left:
                fragment_view_pager.setCurrentItem(0);
                break;
            case R.id.tx_title_right:
                fragment_view_pager.setCurrentItem(1);
                break;
        }
    }


    /**
     * Serves fragments from the list passed in, so page count and order follow that list.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

}
