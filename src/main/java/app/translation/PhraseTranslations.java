/*
 * Provides a fixed lookup table from Japanese interface phrases to English display text, built
 * once when the class loads. getTranslations returns that same map on every call. Keys are matched
 * as whole strings, so a lookup succeeds only for the exact phrase, including any leading box
 * mark, trailing arrow, corner brackets, full-width colon or literal dollar sign it carries. The
 * class is abstract, and its only members are static, so callers reach the table through the
 * static accessor.
 */
package app.translation;

import java.util.Map;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

public abstract class PhraseTranslations {
    /**
     * Several keys share one English value, such as the bracketed and unbracketed forms of a
     * phrase or the long and short forms of an attendance term; values need not be unique, but if
     * a key were repeated, mapOf would keep only its last pair.
     */
    private static final Map<String, String> TRANSLATIONS = MapsKt.mapOf(
        TuplesKt.to("園から", "From the facility"),
        TuplesKt.to("□お子様の様子", "□How do your child do today"),
        TuplesKt.to("電子連絡帳", "Contact Book"),
        TuplesKt.to("□お迎え", "□Pick-up"),
        TuplesKt.to("お迎え▼", "Who▼"),
        TuplesKt.to("お迎えされる方", "Who will pick up your child?"),
        TuplesKt.to("お迎え時間", "Estimated time"),
        TuplesKt.to("□検温", "□Temperature"),
        TuplesKt.to("未入力", "Blank"),
        TuplesKt.to("何回しましたか？", "How many times did your child do?"),
        TuplesKt.to("睡眠時間を教えて下さい。", "Please tell me your child's sleep time."),
        TuplesKt.to("下書き保存", "Save draft"),
        TuplesKt.to("連絡送信", "Send contact book"),
        TuplesKt.to("下書き中の連絡帳を編集", "Edit a contact book during the draft"),
        TuplesKt.to("メッセージ$", "Message from the facility"),
        TuplesKt.to("行事連絡", "Event, or Event announcement"),
        TuplesKt.to("安否連絡", "Safety confirmation"),
        TuplesKt.to("サポートからのご案内", "Message from Acme Support"),
        TuplesKt.to("【サポートからのご案内】", "【Message from Acme Support】"),
        TuplesKt.to("サポートからのご連絡", "Message from Acme Support"),
        TuplesKt.to("【サポートからのご連絡】", "【Message from Acme Support】"),
        TuplesKt.to("連絡入力", "Contact to the facility"),
        TuplesKt.to("早退", "Leaving early"),
        TuplesKt.to("都合欠席", "Some reason why"),
        TuplesKt.to("忌引", "Bereavement"),
        TuplesKt.to("選択なし", "No select"),
        TuplesKt.to("履歴", "Past payment"),
        TuplesKt.to("延長", "extended time"),
        TuplesKt.to("教材費", "goods for class"),
        TuplesKt.to("バス代", "bus fee"),
        TuplesKt.to("登園・降園一覧", "Time and attendance"),
        TuplesKt.to("登園・降園", "Time and attendance"),
        TuplesKt.to("中抜け", "Recess"),
        TuplesKt.to("都合欠", "Some reason why"),
        TuplesKt.to("出席停止", "Suspension of attendance"),
        TuplesKt.to("園児設定", "Setting of your child"),
        TuplesKt.to("出欠連絡確認", "Message confirmation"),
        TuplesKt.to("園児登録", "child registration"),
        TuplesKt.to("一時保存する場合は、下書き保存ボタンを押してください。", "If you want to save temporary, press the save draft button."),
        TuplesKt.to("突発性発しん", "Exanthem subitum"),
        TuplesKt.to("園へのメッセージ送信に成功しました。", "Succeeded in sending a message to the Facility."),
        TuplesKt.to("未対応", "Outstanding"),
        TuplesKt.to("対応中", "Processing"),
        TuplesKt.to("確認済", "Closed"),
        TuplesKt.to("午前の機嫌", "Morning mood"),
        TuplesKt.to("ご意見やご要望に関する内容はこの欄には書き込まないよう、お願いいたします。（200文字まで）", "Please not write to your feedback and requests. (Up to 200 characters)"),
        TuplesKt.to("主食", "Staple food"),
        TuplesKt.to("主菜", "Main dish"),
        TuplesKt.to("副菜", "Side dish"),
        TuplesKt.to("汁物", "Soup"),
        TuplesKt.to("果物", "Fruits"),
        TuplesKt.to("おやつ", "Snack"),
        TuplesKt.to("完食", "Ate all"),
        TuplesKt.to("おおかた", "Almost eaten"),
        TuplesKt.to("半分", "Ate half"),
        TuplesKt.to("少し", "Ate a little"),
        TuplesKt.to("ひとくち", "Ate one bite"),
        TuplesKt.to("食べない", "Not eat"),
        TuplesKt.to("おかわり", "Have seconds"),
        TuplesKt.to("体温：", "Body temperature："),
        TuplesKt.to("体温", "Body temperature")
    );

    /**
     * Returns the same static map instance on every call, so all callers share one table.
     */
    public static final Map<String, String> getTranslations() {
        return TRANSLATIONS;
    }
}
