/*
 * Base for screen fragments that builds its layout, menu and views through Finder keyed on the
 * concrete class, then hands setup to subclasses through the onInit hooks. While a parent fragment
 * is being removed, a child's exit animation is replaced by one that lasts as long as the parent's
 * own animation.
 */
package com.lib.dyokoyama.mylibrary.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import com.lib.dyokoyama.mylibrary.viewhelper.Finder;

import java.lang.reflect.Field;

/**
 * 画面用Fragment の基底クラスです。
 *
 * {@link Finder} の機能で各種 {@link View} を検索・取得し、アニメーション機能を追加。<br>
 *
 */
public abstract class FragmentBase extends Fragment {

    /** フォールバック用のアニメーション実行時間 */
    private static final int DEFAULT_CHILD_ANIMATION_DURATION = 250;

    /**
     * Fragment の次回アニメーション実行時間を返します。<br>
     * xml リソースに記述したアニメーションリソースを読み込み、実行時間を取得できます。<br>
     *
     * @param target アニメーションを保持しているFragment
     * @param defaultDuration 実行時間を取得できなかった時のフォールバック用実行時間
     * @return アニメーション実行時間
     */
    private static long getNextAnimationDuration(Fragment target, long defaultDuration) {
        // Reads Fragment's private mNextAnim field by reflection and loads that animation
        // resource; a missing field, denied access, an unknown resource id or a null animation all
        // yield defaultDuration.
        try {
            Field field = Fragment.class.getDeclaredField("mNextAnim");
            field.setAccessible(true);
            int nextAnim = field.getInt(target);
            Animation animation = AnimationUtils.loadAnimation(target.getActivity(), nextAnim);

            return animation == null ? defaultDuration : animation.getDuration();
        } catch (NoSuchFieldException | IllegalAccessException | Resources.NotFoundException e) {
        }

        return defaultDuration;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Fragment parent = getParentFragment();

        // Entering fragments, top-level fragments and children of a parent that is not being
        // removed keep the default animation.
        if (enter || parent == null || !parent.isRemoving()) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        } else {
            // 親 Fragment の削除中は、親のアニメーション時間だけ表示を変えずに残す
            Animation animation = new AlphaAnimation(1, 1);
            // The duration matches the parent's pending animation, or 250 ms if it cannot be read,
            // so the child does not vanish before the parent has finished animating out.
            animation.setDuration(getNextAnimationDuration(parent, DEFAULT_CHILD_ANIMATION_DURATION));

            return animation;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        Finder.menu(this, menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return Finder.layout(getClass(), inflater);
    }

    /**
     * Fragment 生成完了直後に呼び出されます。<br>
     * Fragment に必要な設定をセットするために実装するイベントとして用意しています。
     *
     * <pre>
     * 例：ListView のアダプタをセットするなど。
     * </pre>
     *
     * @param rootView 画面構成の要となる View
     * @deprecated 引数2つの onInit を使用してください。
     */
    @Deprecated
    protected void onInit(View rootView) {}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Whether Finder reports a menu for this class sets both hasOptionsMenu and menu
        // visibility; the activity's menu is then rebuilt so the change shows immediately.
        boolean isMenu = Finder.isMenu(getClass());
        setHasOptionsMenu(isMenu);
        setMenuVisibility(isMenu);

        getActivity().supportInvalidateOptionsMenu();

        super.onViewCreated(view, savedInstanceState);

        // Finder.find runs before both onInit hooks, the deprecated one-argument form first, so
        // subclass setup sees whatever Finder has bound on this fragment.
        Finder.find(this, view);
        onInit(view);
        onInit(view, savedInstanceState);
    }

    /**
     * Fragment 生成完了直後に呼び出されます。
     *
     * <pre>
     * 例：ListView のアダプタをセットするなど。
     * </pre>
     *
     * @param rootView 画面構成の要となる View
     * @param savedInstanceState 画面遷移データ
     */
    protected void onInit(View rootView, Bundle savedInstanceState) {}
}
