/*
 * Month calendar widget: a white header with previous and next buttons, a month label and a
 * Sunday-to-Saturday weekday row sits above a ViewFlipper that holds two seven-column grids of 42
 * day cells each. The outer view owns the displayed month in current. The header buttons move it
 * by one month, fill the hidden grid with that month and flip to it with a slide, so the two grids
 * take turns. Each grid's adapter holds date keys of the form year/zero-based month/day and looks
 * up Plan objects by the same key in a map that both grids share, showing up to three schedule
 * titles per cell. The setters that change the month or the plans do not redraw; call
 * notifyDataSetChanged afterwards to refresh the label and the visible grid.
 */
package com.lib.dyokoyama.mylibrary.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CalendarView extends LinearLayout {
    /**
     * Holds the schedules and optional image URL for one day cell; the map given to setPlan keys
     * each Plan by a date string such as the one generateKey returns.
     */
    public static class Plan {
        /**
         * One line of text in a day cell; a null background draws transparent, and a null text
         * color falls back to the cell's starting text colors.
         */
        public static class Schedule {
            /** スケジュール表示領域背景色 */
            public Integer background = null;
            /** スケジュール表示文字列色 */
            public Integer text = null;
            /** スケジュール表示文字列 */
            public String   title;
            /** スケジュール操作時に使用する情報 */
            public String   detail;
        }
        /** プランの年 */
        int    year     = 0;
        /** プランの月 */
        int    month    = 0;
        /** プラン画像のURL */
        String url;
        /** スケジュール情報一覧 */
        List<Schedule> scheduleList = new ArrayList<>();

        /**
         * スケジュールを予定に追加
         * @param title  スケジュールタイトル
         * @param detail スケジュール詳細（任意のデータ）
         * @return 追加したスケジュール
         */
        public Schedule add(String title, String detail) {
            // Appended in order; a cell shows only the first three schedules and collapses any
            // further ones into "...".
            Schedule schedule = new Schedule();
            schedule.title = title;
            schedule.detail = detail;
            scheduleList.add(schedule);
            return schedule;
        }

        /**
         * Uses the same format GridCalendar.setCalendar uses for its cell keys, and there the
         * month is Calendar.MONTH, which is zero-based: to match April 16, 2017 the plan needs
         * year 2017 and month 3, giving "2017/03/16".
         */
        public String generateKey(int day) {
            return String.format(Locale.JAPAN, "%d/%02d/%02d", year, month, day);
        }

        public String getUrl() {
            return url;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }

    /**
     * Receives the year, the zero-based month and the day parsed from the cell's key, plus the
     * Plan stored for that date, or null if there is none.
     */
    public interface OnItemClickListener {
        void onItemClick(int year, int month, int day, Plan plan);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int year, int month, int day, Plan plan);
    }

    /**
     * Called on every cell bind, also for cells with no plan (plan is null), with that cell's
     * ImageView, so the listener can load or clear the image of a reused cell; position runs from
     * 0 to 41.
     */
    public interface OnLoadImageListener {
        void onLoad(int position, ImageView imageView, Plan plan);
    }

    /** ボタンスタイル属性 ID */
    private int   borderlessButtonStyleId = 0;
    /** アイテムスタイル属性 ID */
    private int   selectableItemBackgroundId = 0;
    /** INACTIVE ID */
    private int   tabIndicatorTextId = 0;
    /** スクリーン密度 */
    private float density = 0;
    /** ActionBar 高さ */
    private int   actionBarSize = 0;
    /** 実行日 */
    private Calendar today = Calendar.getInstance();
    /** 表示日 */
    private Calendar current = Calendar.getInstance();
    /** テーマ */
    private Resources.Theme theme;

    /**
     * Create an instance.
     *
     * @param context {@link Context}
     */
    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attribute IDs, density and the bar height are resolved before Header and Body are built,
     * because the Header constructor and the grid cells read borderlessButtonStyleId,
     * actionBarSize, density and selectableItemBackgroundId.
     */
    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // デフォルトのボタンボーダーレス属性
        borderlessButtonStyleId = context.getResources().getIdentifier("borderlessButtonStyle", "attr", "android");
        // 選択可能アイテムの背景属性
        selectableItemBackgroundId = context.getResources().getIdentifier("selectableItemBackground", "attr", "android");
        // INACTIVE ID
        tabIndicatorTextId = context.getResources().getIdentifier("tab_indicator_text", "color", "android");
        // ActionBar 高さ
        actionBarSize = context.getResources().getIdentifier("actionBarSize", "attr", "android");
        // スクリーン密度
        density = context.getResources().getDisplayMetrics().density;
        // テーマ、属性値を取得する
        theme = context.getTheme();
        // ActionBar 高さ
        TypedValue tv = new TypedValue();
        // actionBarSize first holds the attribute ID; when the theme resolves it, it is replaced
        // by the height in pixels for this screen, which Header uses as the height of the button
        // row.
        if (theme.resolveAttribute(actionBarSize, tv, true)) {
            // 実行端末のピクセルサイズに応じた ActionBar 高さを確保する
            actionBarSize = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }

        setOrientation(VERTICAL);

        TypedValue value = new TypedValue();

        header = new Header(context);
        // ヘッダー表示内容
        header.update(current);

        // Both grids exist once Body's constructor returns; only the displayed one is filled here,
        // and the other gets its days the first time it is flipped to.
        body   = new Body(context);
        // ページ表示内容
        body.getCurrentView().setCalendar(current);

        // ヘッダー操作
        header.prev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add carries into the year, so January 2017 minus one month gives
                // December 2016.
                current.add(Calendar.MONTH, -1);
                header.update(current);
                // The hidden grid is filled before the flip; with exactly two children,
                // showPrevious and showNext both bring that same hidden child into view.
                body.getNextScreen().setCalendar(current);
                // The new month slides in from the left edge while the old one moves off to the
                // right.
                body.setInAnimation(body.inRight());
                body.setOutAnimation(body.outLeft());
                body.showPrevious();
            }
        });

        // ヘッダー操作
        header.next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                current.add(Calendar.MONTH, 1);
                header.update(current);
                body.getNextScreen().setCalendar(current);
                // The new month starts one view width to the right and slides into place while the
                // old one moves off to the left.
                body.setInAnimation(body.inLeft());
                body.setOutAnimation(body.outRight());
                body.showNext();
            }
        });

        // ヘッダー
        addView(header);
        // 本体
        addView(body);
    }

    /**
     * Assigned once in the constructor; the month buttons' listeners read them when clicked.
     */
    private final Header header;
    private final Body   body;

    public class Header extends LinearLayout {
        /** ヘッダー行の表示内容 */
        public final LinearLayout control;
        /** 表示カレンダーの先月に切り替えるボタン */
        public final ImageButton  prev;
        /** 表示カレンダーの表示内容 */
        public final TextView     label;
        /** 表示カレンダーの次月に切り替えるボタン */
        public final ImageButton  next;
        /** 表示カレンダーの曜日名 */
        public final LinearLayout week;
        /** ヘッダー部分の表示設定 */
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM", Locale.getDefault());

        /**
         * ヘッダー部分の構築
         * @param context {@link Context}
         */
        public Header(Context context) {
            super(context);

            // 背景色
            setBackgroundColor(Color.WHITE);
            setOrientation(VERTICAL);
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            // 表示内容
            control = new LinearLayout(context);
            control.setOrientation(HORIZONTAL);
            // The button row is actionBarSize tall, already converted to pixels in the outer
            // constructor.
            control.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, actionBarSize));
            control.setGravity(Gravity.CENTER);

            prev = new ImageButton(context, null, borderlessButtonStyleId);

            label = new TextView(context);
            LinearLayout.LayoutParams llp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // A width of 0 with weight 1 lets the label take all the width the two buttons leave.
            llp1.width = 0;
            llp1.weight = 1;
            label.setLayoutParams(llp1);
            label.setGravity(Gravity.CENTER);

            next = new ImageButton(context, null, borderlessButtonStyleId);

            control.addView(prev);
            control.addView(label);
            control.addView(next);
            addView(control);

            // 表示内容
            SimpleDateFormat sdf = new SimpleDateFormat("E", Locale.getDefault());
            week = new LinearLayout(context);
            week.setOrientation(HORIZONTAL);
            LinearLayout.LayoutParams llp3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            llp3.gravity= Gravity.CENTER;
            week.setLayoutParams(llp3);
            Calendar today = Calendar.getInstance();
            // Steps back to the Sunday of this week (DAY_OF_WEEK is 1 on Sunday), so the seven
            // labels run Sunday to Saturday like the grid columns; on a Wednesday (4) it steps
            // back 3 days.
            today.add(Calendar.DATE, -(today.get(Calendar.DAY_OF_WEEK) - 1));
            for (int i = 0; i < 7; i++) {
                TextView textView = new TextView(context);
                LinearLayout.LayoutParams llp2 = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                llp2.weight = 1;
                textView.setLayoutParams(llp2);
                textView.setGravity(Gravity.CENTER);
                textView.setText(sdf.format(today.getTime()));

                // Sunday is red and Saturday is blue, the same colors getView gives those columns.
                if (i == 0) textView.setTextColor(Color.RED);
                else if (i == 6) textView.setTextColor(Color.BLUE);

                week.addView(textView);
                today.add(Calendar.DATE, 1);
            }
            addView(week);
        }

        // フォーマット
        // * 任意のフォーマットを設定することが可能
        public void setFormat(String format) {
            // header is this same object; the new pattern appears at the next update call, such as
            // a month change or notifyDataSetChanged.
            header.dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        }

        // ヘッダー表示内容
        void update(Calendar current) {
            label.setText(dateFormat.format(current.getTime()));
        }
    }

    public class Body extends ViewFlipper {
        public class GridCalendar extends GridView {
            /**
             * Items are the 42 date keys; year and month hold the displayed month, used to dim
             * cells that belong to the months on either side.
             */
            private class GridCalendarAdapter extends ArrayAdapter<String> {
                int year, month;
                int defColor;
                GridCalendarAdapter(Context context) {
                    super(context, 0);
                    defColor = context.getResources().getColor(tabIndicatorTextId);
                }
                /**
                 * Builds the cell's view tree only for a new view and keeps it in a ViewHolder set
                 * as the container's tag; every bind then resets all the state it may change,
                 * because reused views still carry the previous cell's colors, visibility and
                 * listeners.
                 */
                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    // 画面部品の定義
                    class ViewHolder {
                        FrameLayout container;
                        LinearLayout item;
                        TextView     day;
                        FrameLayout parent;
                        LinearLayout plans;
                        ImageView    image;
                        View         foreground;
                        TextView more;
                        TextView schedule1;
                        TextView schedule2;
                        TextView schedule3;
                        TextView other;
                        /**
                         * Saves the text view's starting color list as its tag, so setSchedule can
                         * restore it when a schedule has no text color.
                         */
                        void initSchedule(TextView text) {
                            text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            text.setText("");
                            text.setMaxLines(1);
                            text.setEllipsize(TextUtils.TruncateAt.END);
                            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                            text.setPadding(2, 0, 2, 0);
                            text.setTag(text.getTextColors());
                        }
                        /**
                         * A null color restores the text view's default color.
                         */
                        void setSchedule(TextView text, Plan.Schedule schedule) {
                            // A null text view or schedule leaves the slot as it was, still
                            // INVISIBLE from the reset in getView.
                            if ((null == text) || (null == schedule)) return ;
                            text.setVisibility(View.VISIBLE);
                            text.setText(schedule.title);
                            Integer color;
                            if (null != (color = schedule.background))
                                text.setBackgroundColor(color);
                            else text.setBackgroundColor(Color.TRANSPARENT);
                            if (null != (color = schedule.text))
                                text.setTextColor(color);
                            else text.setTextColor((ColorStateList) text.getTag());
                        }
                    }

                    ViewHolder holder;
                    if (null == convertView) { // 再利用できる表示枠がない場合のみ全部品を生成する
                        // 全体コンテナ
                        holder = new ViewHolder();
                        holder.container  = new FrameLayout(getContext());
                        holder.item       = new LinearLayout(getContext());
                        holder.day        = new TextView(getContext());
                        holder.parent     = new FrameLayout(getContext());
                        holder.plans      = new LinearLayout(getContext());
                        holder.schedule1  = new TextView(getContext());
                        holder.schedule2  = new TextView(getContext());
                        holder.schedule3  = new TextView(getContext());
                        holder.other      = new TextView(getContext());
                        holder.image      = new ImageView(getContext());
                        holder.more = new TextView(getContext());
                        holder.foreground = new View(getContext());
                        // 選択可能アイテムのスタイル属性設定
                        TypedArray typedArray = getContext().obtainStyledAttributes(new int[] { selectableItemBackgroundId });

                        // １日エリア
                        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // コンテナークリッカブル設定
                        holder.container.setLayoutParams(flp);
                        // The theme's selectable background is set as the container's foreground,
                        // so the press highlight draws above the cell content.
                        holder.container.setForeground(typedArray.getDrawable(0));
                        // スタイル属性オブジェクトのリサイクル
                        typedArray.recycle();

                        holder.item.setOrientation(LinearLayout.VERTICAL);
                        holder.item.setBackgroundColor(Color.WHITE);

                        // 日付表示
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        holder.day.setLayoutParams(lp);
                        holder.day.setGravity(Gravity.START | Gravity.TOP);
                        // 4 dp of left padding converted to pixels; a density of 2.0 gives 8 px.
                        holder.day.setPadding((int)(density * 4), 0, 0, 0);
                        holder.day.setWidth(100);

                        // スケジュール表示領域
                        FrameLayout.LayoutParams flp2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                        holder.parent.setLayoutParams(flp2);

                        // スケジュール表示
                        holder.plans.setOrientation(LinearLayout.VERTICAL);
                        holder.initSchedule(holder.schedule1);
                        holder.initSchedule(holder.schedule2);
                        holder.initSchedule(holder.schedule3);
                        holder.initSchedule(holder.other);
                        holder.other.setGravity(Gravity.END);
                        holder.other.setText("...");

                        // 画像表示領域
                        FrameLayout.LayoutParams afl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                        holder.image.setLayoutParams(afl);
                        holder.image.setAdjustViewBounds(true);
                        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        // もっと見る表示
                        FrameLayout.LayoutParams tfl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        tfl.gravity = Gravity.BOTTOM | Gravity.END;
                        holder.more.setLayoutParams(tfl);
                        holder.more.setGravity(Gravity.END);
                        holder.more.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        // White glow of radius 5 behind the "..." text, which sits above the image
                        // in the frame.
                        holder.more.setShadowLayer(5, 0, 0, Color.WHITE);
                        holder.more.setText("...");
                        holder.more.setVisibility(View.GONE);

                        // 表示用プランコンテナに各項目を追加
                        holder.parent.addView(holder.plans);
                        // スケジュール項目（最大3項目と“...”）
                        holder.plans.addView(holder.schedule1);
                        holder.plans.addView(holder.schedule2);
                        holder.plans.addView(holder.schedule3);
                        holder.plans.addView(holder.other);
                        // 画像
                        holder.parent.addView(holder.image);
                        // もっと見る項目
                        holder.parent.addView(holder.more);
                        // コンテナに構築したレイアウトを展開
                        holder.container.addView(holder.item);
                        // The day label sits above the frame in the vertical item; plans, image
                        // and more were added to that frame in this order, so the image draws over
                        // the schedule titles and "..." draws over the image.
                        holder.item.addView(holder.day);
                        holder.item.addView(holder.parent);
                        // フォアグランド
                        // * FrameLayoutに後から追加した項目は前面に重ねて表示される
                        holder.container.addView(holder.foreground);
                        // With the holder stored as the tag, a reused container passed in as
                        // convertView gets its parts back without being rebuilt.
                        holder.container.setTag(holder);
                    } else { // 表示枠を使いまわす場合
                        holder = (ViewHolder) convertView.getTag();
                    }

                    // 合計コンテナーの表示高さ
                    // その日の合計スケジュールが表示可能な高さがわからないため最大高さ未満の場合は同じ高さとする
                    final int height = (CalendarView.this.getHeight() - CalendarView.this.header.getHeight()) / 6 - 2;
                    // 現在の日付設定
                    int cy = today.get(Calendar.YEAR);
                    int cm = today.get(Calendar.MONTH);
                    int cd = today.get(Calendar.DATE);

                    // 表示するその日の年月日を取得する
                    final String day = getItem(position);
                    // 配列作成区切り文字で分割して数値を取得する
                    //  0 => 2017
                    //  1 => 04
                    //  2 => 16
                    final String[] yyyyMMdd = day.split("/");
                    // Parses the key back into numbers; m is zero-based because setCalendar
                    // formats Calendar.MONTH, so "2017/03/16" gives y 2017, m 3 (April) and d 16.
                    final int y = Integer.valueOf((String)yyyyMMdd[0]);
                    final int m = Integer.valueOf((String)yyyyMMdd[1]);
                    final int d = Integer.valueOf((String)yyyyMMdd[2]);

                    // 配列を作るときの日付形式と合わせたキーでその日のプランを取得する
                    final Plan plan = planMap.get(day);

                    // 合計コンテナーの表示内容は内容により表示高さが異なるため
                    holder.container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    // Measured without limits to get the natural height of the day label and
                    // schedule lines; the cell takes the larger of this and the row share, so it
                    // grows only when its content needs more room.
                    final int pHeight = holder.container.getMeasuredHeight();
                    // 高さを合わせる（設定からとったものか、保有高さのどちらか大きい方にする）
                    ViewGroup.LayoutParams vlp = holder.container.getLayoutParams();
                    vlp.height = Math.max(height, pHeight);
                    holder.container.setLayoutParams(vlp);

                    // Listeners are set again on each bind so a reused container reports the date
                    // and plan of the cell it now shows; y, m, d and plan are captured per bind.
                    holder.container.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != mItemClickListener)
                                mItemClickListener.onItemClick(y, m, d, plan);
                        }
                    });

                    holder.container.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (null != mItemLongClickListener)
                                mItemLongClickListener.onItemLongClick(y, m, d, plan);
                            // Returning true consumes the long press, so the click listener does
                            // not also fire.
                            return true;
                        }
                    });

                    // 日付の定義
                    holder.day.setBackgroundColor(Color.TRANSPARENT);
                    // Clears the colors, the overlay and the "..." state left by an earlier bind;
                    // setting a transparent color on the foreground also replaces the today frame
                    // drawable.
                    holder.day.setTextColor(Color.GRAY);
                    holder.foreground.setBackgroundColor(Color.TRANSPARENT);
                    holder.foreground.setAlpha(1);
                    holder.more.setVisibility(View.GONE);

                    // 本日選択項目
                    if ((y == cy) && (m == cm) && (d == cd)) {
                        // Today's cell gets a filled date label plus the todayFrame border on the
                        // foreground view, which lies above the cell content.
                        holder.day.setBackgroundColor(todayColor);
                        holder.day.setTextColor(Color.WHITE);
                        // フォアグランドに本日の枠線を表示
                        holder.foreground.setBackgroundDrawable(todayFrame);
                    }
                    // 表示月以外の項目
                    if ((y != year) || (m != month)) {
                        // Cells outside the displayed month, the leading and trailing days of the
                        // 42, get a white overlay at 0.75 alpha that dims them.
                        holder.foreground.setVisibility(VISIBLE);
                        holder.foreground.setBackgroundColor(Color.WHITE);
                        holder.foreground.setAlpha(0.75f);
                    }

                    // 日付の表示
                    holder.day.setText(String.valueOf(d));
                    // 曜日に応じた色を設定
                    if (!((y == cy) && (m == cm) && (d == cd))) switch (position % 7) {
                        // Column 0 is Sunday and column 6 is Saturday because the 42 days start on
                        // a Sunday; today's cell keeps its white text.
                        case 0: holder.day.setTextColor(Color.RED); break;
                        case 6: holder.day.setTextColor(Color.BLUE); break;
                        default:
                    }

                    // プランの表示
                    // プランの画像以外の項目を初期化
                    holder.schedule1.setVisibility(View.INVISIBLE);
                    // Slots are INVISIBLE rather than GONE, so they keep their space and every
                    // cell lays out the same way.
                    holder.schedule2.setVisibility(View.INVISIBLE);
                    holder.schedule3.setVisibility(View.INVISIBLE);
                    holder.other.setVisibility(View.INVISIBLE);
                    // プラン情報が存在して、表示すべき項目が一つ以上ある
                    if ((plan != null) && (plan.scheduleList.size() > 0)) {
                        // 現在の項目番号
                        int i = 0;
                        // Fills the slots in list order; at the fourth schedule it shows "..." and
                        // stops, so five schedules show the first three titles plus "...".
                        for (Plan.Schedule schedule : plan.scheduleList) {
                            // 表示項目が順番に設定されていくように順番に設定する
                            if (i == 0) holder.setSchedule(holder.schedule1, schedule);
                            else if (i == 1) holder.setSchedule(holder.schedule2, schedule);
                            else if (i == 2) holder.setSchedule(holder.schedule3, schedule);
                            else {
                                // 4つ目以降の項目があれば“...”を表示する
                                holder.other.setVisibility(View.VISIBLE);
                                break;
                            }
                            // 番号を増やす
                            i++;
                        }
                    }
                    // もっと見る表示の切り替え
                    if (plan != null) {
                        // "..." over the image shows only when url is non-empty and there are at
                        // least two schedules; one schedule with a url leaves it hidden.
                        if (TextUtils.isEmpty(plan.url)) {
                            // プラン情報にURLがない場合
                            holder.more.setVisibility(View.GONE);
                        } else {
                            if (1 < plan.scheduleList.size()) {
                                // 文字に覆いかぶさるから２つ以上のスケジュールがある場合に表示する
                                holder.more.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // 画像の表示
                    if (null != onLoadImageListener)
                        onLoadImageListener.onLoad(position, holder.image, plan);
                    return holder.container;
                }
            }

            /** 日付一覧のアダプター */
            GridCalendarAdapter adapter;
            /** 日付のフレーム太さを設定 */
            private static final int FRAME_SIZE = 2;

            /**
             * The gray background shows through the 2 px padding and spacing and so draws the
             * lines between cells.
             */
            public GridCalendar(Context context) {
                super(context);
                // 選択罫線色
                setBackgroundColor(Color.GRAY);
                // LayoutParams
                setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // 選択枠の設定
                setPadding(FRAME_SIZE, FRAME_SIZE, FRAME_SIZE, FRAME_SIZE);
                // 水平方向の余白
                setHorizontalSpacing(FRAME_SIZE);
                // 垂直方向の余白
                setVerticalSpacing(FRAME_SIZE);
                // 表示流動
                setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                // 表示日数（日曜日始まりで土曜日終わり）
                setNumColumns(7);
                // 表示位置
                setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                // アダプター
                setAdapter(adapter = new GridCalendarAdapter(context));
            }

            /** 各日付に応じたスケジュールを表示する */
            public void setCalendar(Calendar calendar) {
                // Works on a clone, so the passed calendar is not changed. For April 2017, April 1
                // is a Saturday (7), so the grid starts 6 days earlier on March 26, key
                // "2017/02/26", and runs 42 days to May 6.
                List<String> days = new ArrayList<String>();
                // 指定月のカレンダーを表示する
                Calendar c = (Calendar) calendar.clone();
                // 指定カレンダーを1日にして、その週の日曜日まで戻す
                // * 日曜日は DAY_OF_WEEK - 1 が 0 になる
                c.set(Calendar.DAY_OF_MONTH, 1);
                c.add(Calendar.DATE, -(c.get(Calendar.DAY_OF_WEEK) - 1));
                // 42 cells are six full weeks, enough for any month: a 31-day month that starts on
                // a Saturday needs 6 + 31 = 37 cells.
                for (int i = 0; i < 6 * 7; i++) {
                    // 6 * 7の42日間を得る
                    days.add(String.format(Locale.JAPAN, "%d/%02d/%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)));
                    c.add(Calendar.DATE, 1);
                }

                // 表示月
                adapter.year  = calendar.get(Calendar.YEAR);
                // The displayed year and month come from the passed calendar, not from c, which
                // has been moved forward past the 42 days.
                adapter.month = calendar.get(Calendar.MONTH);
                // カレンダーに項目を追加する
                adapter.clear();
                adapter.addAll(days);
                adapter.notifyDataSetChanged();
            }
        }

        /**
         * screen1 is child 0 and so is shown first. Field initializers such as planMap and
         * todayColor run before this body, so todayColor is already blue when the stroke is set.
         */
        public Body(Context context) {
            super(context);
            // レイアウト設定
            setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // 各表示画面設定
            // * 二つの画面をフリップさせる
            screen1 = new GridCalendar(context);
            screen2 = new GridCalendar(context);
            addView(screen1);
            addView(screen2);
            // 本日枠
            todayFrame = new GradientDrawable();
            todayFrame.setStroke(2, todayColor);
        }

        GridCalendar screen1; // 画面1
        GridCalendar screen2; // 画面2
        /** 月送りのアニメーション時間（ミリ秒） */
        private static final long DURATION = 250;
        /** 表示されるプラン一覧 */
        Map<String, Plan> planMap = new HashMap<>();
        /** TODAY表示色 */
        private int todayColor = Color.BLUE;
        /** 本日アイテムのフレーム */
        private GradientDrawable todayFrame;

        /**
         * With two children, (displayed + 1) % 2 is the hidden one: index 0 gives 1 and index 1
         * gives 0.
         */
        GridCalendar getNextScreen() {
            return (GridCalendar) getChildAt((getDisplayedChild() + 1) % 2);
        }

        /**
         * Each slide spans the measured width; before the first measure that width is 0 and the
         * flip has no visible movement.
         */
        Animation inLeft() {
            Animation inLeft = new TranslateAnimation(getMeasuredWidth(), 0, 0, 0);
            inLeft.setDuration(DURATION);
            return inLeft;
        }

        Animation inRight() {
            Animation inRight = new TranslateAnimation(-getMeasuredWidth(), 0, 0, 0);
            inRight.setDuration(DURATION);
            return inRight;
        }

        Animation outLeft() {
            Animation outLeft = new TranslateAnimation(0, getMeasuredWidth(), 0, 0);
            outLeft.setDuration(DURATION);
            return outLeft;
        }

        Animation outRight() {
            Animation outRight = new TranslateAnimation(0, -getMeasuredWidth(), 0, 0);
            outRight.setDuration(DURATION);
            return outRight;
        }

        /**
         * The frame stroke changes at once, but the date label background uses todayColor only
         * when the cell is bound again, for example after notifyDataSetChanged.
         */
        public void setTodayColor(int todayColor) {
            this.todayColor = todayColor;
            todayFrame.setStroke(2, todayColor);
        }

        @Override
        public GridCalendar getCurrentView() {
            // Both children are GridCalendar instances, so the cast matches whichever one is
            // displayed.
            return (GridCalendar) super.getCurrentView();
        }
    }

    public final Header        getHeader() {
        return header;
    }

    /**
     * Redraws the header label and the displayed grid from current; call it after setCalendar,
     * setMonth, setYear, today, setPlan or setTodayColor, since they do not redraw.
     */
    public void notifyDataSetChanged() {
        header.update(current);
        body.getCurrentView().setCalendar(current);
    }

    /**
     * month is zero-based, as Calendar.MONTH is. The day is set to 1 first so that changing the
     * month cannot roll over, then the old day is clamped to the new month's length: from January
     * 31, asking for February 2017 gives February 28 and not March 3.
     */
    public void setCalendar(int year, int month) {
        int day = current.get(Calendar.DAY_OF_MONTH);
        current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(Calendar.YEAR, year);
        current.set(Calendar.MONTH, month);
        current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /**
     * Copies only the year and month of calendar into current, with the same day-1-then-clamp
     * steps; calendar itself is not changed.
     */
    public void setCalendar(Calendar calendar) {
        int day = current.get(Calendar.DAY_OF_MONTH);
        current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(Calendar.YEAR,  calendar.get(Calendar.YEAR));
        current.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    public void setMonth(int month) {
        setCalendar(current.get(Calendar.YEAR), month);
    }

    private OnItemClickListener mItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    private OnItemLongClickListener mItemLongClickListener;
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    private OnLoadImageListener onLoadImageListener;
    public void setOnLoadImageListener(OnLoadImageListener listener) {
        onLoadImageListener = listener;
    }

    /**
     * Replaces the shared map's entries with copies of myPlans' mappings; later changes to myPlans
     * are not seen, but the Plan objects themselves are shared.
     */
    public void setPlan(Map<String, Plan> myPlans) {
        body.planMap.clear();
        body.planMap.putAll(myPlans);
    }

    public void setYear(int year) {
        setCalendar(year, current.get(Calendar.MONTH));
    }

    /**
     * Moves current to the present year and month; the day of current is kept, clamped to that
     * month's length.
     */
    public void today() {
        setCalendar(Calendar.getInstance());
    }
}
