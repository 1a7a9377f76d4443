/*
 * Rebuilds rich-message items (paragraph text, images, videos and file attachments) from HTML in a
 * fixed editor layout, and pulls the text part out of possibly escaped rich text. Both public
 * methods rely on parseEditorNodes, which accepts only a gapless run of NODE matches with HTTPS
 * attachment URLs, and on decodeOnce, which removes one level of HTML escaping. recover decides
 * whether a parsed list replaces a single local text item. resolveDesensitizedText checks the
 * parsed attachments against the local list before returning the joined text. Item types are 0
 * text, 1 image, 3 video and 4 file.
 */
package com.sobot.chat.api.model;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 图文会话历史恢复兼容层。
 */
public final class SobotRichHistoryCompat {
    /**
     * Four alternatives whose groups drive parseEditorNodes: group 1 is an image src, groups 2 to
     * 4 are a file link, name and size, groups 5 and 6 are a video src and an optional poster, and
     * group 7 is paragraph content, either a literal <br> or text with no '<'. Attribute order and
     * spacing must match exactly, so any other markup leaves a gap that rejects the whole input.
     */
    private static final Pattern NODE = Pattern.compile(
            "<img src=\"([^\"]+)\">|"
                    + "<div data-w-e-type=\"attachment\" data-link=\"([^\"]+)\" "
                    + "data-filename=\"([^\"]*)\" data-size=\"([^\"]*)\"></div>|"
                    + "<video src=\"([^\"]+)\"(?: poster=\"([^\"]+)\")?></video>|"
                    + "<p>(<br>|[^<]*)</p>"
    );

    private static final Pattern HTTPS_RESOURCE = Pattern.compile(
            "https://[a-zA-Z0-9.-]+(?::[0-9]+)?/[^\\s<>\"\\\\]*"
    );

    private SobotRichHistoryCompat() {
    }

    /**
     * 从安全字段中恢复富文本展示数据。
     *
     * <p>仅当脱敏字段解码一次后与安全字段一致、且本地列表只有一条文本时才尝试恢复。
     *
     * @param safeMsgContent 服务端安全字段
     * @param msgContent 服务端脱敏字段
     * @param localList 本地列表
     * @return 恢复出的富文本列表；不可恢复返回 null
     */
    public static List<ChatMessageRichListModel> recover(String safeMsgContent,
                                                         String msgContent,
                                                         List<ChatMessageRichListModel> localList) {
        // Recovery applies only when msgContent is the once-escaped form of safeMsgContent. For
        // example, "&lt;p&gt;" decodes to "<p>". The local list must also be a single text item.
        if (safeMsgContent == null
                || msgContent == null
                || safeMsgContent.equals(msgContent)
                || !safeMsgContent.equals(decodeOnce(msgContent))
                || localList == null || localList.size() != 1
                || localList.get(0) == null || localList.get(0).getType() != 0) {
            return null;
        }

        List<ChatMessageRichListModel> recovered = parseEditorNodes(safeMsgContent);
        if (recovered == null) {
            return null;
        }
        // A text item counts as text unless it is the bare <br> of an empty paragraph or is blank,
        // and every other item counts as an attachment.
        int attachmentCount = 0;
        boolean hasText = false;
        for (ChatMessageRichListModel item : recovered) {
            if (item.getType() == 0) {
                hasText = hasText
                        || !"<br>".equals(item.getMsg())
                        && !item.getMsg().trim().isEmpty();
            } else {
                attachmentCount++;
            }
        }
        // The parsed list is returned only for a truly rich message: two or more attachments, or
        // one attachment plus text. One attachment alone, or text alone, gives null.
        return attachmentCount > 1 || attachmentCount == 1 && hasText
                ? recovered : null;
    }

    /**
     * 从可能已脱敏的富文本中提取文本部分。
     *
     * <p>其中的附件与本地列表不一致，或无法解析且含有附件标签时返回 null。
     */
    public static String resolveDesensitizedText(String bannerRich,
                                                 List<ChatMessageRichListModel> localList) {
        if (bannerRich == null || bannerRich.isEmpty()
                || localList == null || localList.isEmpty()) {
            return null;
        }
        // Text is resolved only when the local list already holds a non-empty text item.
        boolean hasText = false;
        for (ChatMessageRichListModel item : localList) {
            hasText = hasText
                    || item != null && item.getType() == 0
                    && item.getMsg() != null && !item.getMsg().isEmpty();
        }
        if (!hasText) {
            return null;
        }

        List<ChatMessageRichListModel> richModels = parseEditorNodes(bannerRich);
        // The raw string is parsed first, and the decoded form is tried only when that fails and
        // unescaping changes the string, so both escaped and unescaped input can parse.
        String decoded = decodeOnce(bannerRich);
        if (richModels == null && !decoded.equals(bannerRich)) {
            richModels = parseEditorNodes(decoded);
        }
        if (richModels != null) {
            return attachmentsMatch(richModels, localList)
                    ? extractText(richModels) : null;
        }
        // When the string is unparseable but still carries attachment markup, null is returned so
        // that fragments never leak into text. Otherwise the string is treated as plain text. For
        // example, "a<b\r\nc" becomes "a&lt;b<br>c".
        return decoded.contains("data-w-e-type=\"attachment\"")
                || decoded.contains("<img ") || decoded.contains("<video ")
                ? null : escapePlainText(decoded);
    }

    private static boolean attachmentsMatch(List<ChatMessageRichListModel> richModels,
                                            List<ChatMessageRichListModel> localList) {
        // Parsed HTML with no attachments is accepted without looking at the local list. Otherwise
        // both sides need the same number of image, video and file items, equal position by
        // position in type and URL, so an image then a file does not match a file then an image.
        List<ChatMessageRichListModel> rich = getAttachments(richModels);
        if (rich.isEmpty()) {
            return true;
        }
        List<ChatMessageRichListModel> local = getAttachments(localList);
        if (rich.size() != local.size()) {
            return false;
        }
        for (int i = 0; i < rich.size(); i++) {
            ChatMessageRichListModel richItem = rich.get(i);
            ChatMessageRichListModel localItem = local.get(i);
            if (richItem.getType() != localItem.getType()
                    || !safeEquals(richItem.getMsg(), localItem.getMsg())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Joins text messages in order: for <p>a</p><p></p> the parsed messages a<br> and <br> give
     * a<br><br>. Gives null, not an empty string, when no text is present.
     */
    private static String extractText(List<ChatMessageRichListModel> models) {
        StringBuilder text = new StringBuilder();
        for (ChatMessageRichListModel model : models) {
            if (model.getType() == 0 && model.getMsg() != null) {
                text.append(model.getMsg());
            }
        }
        return text.length() == 0 ? null : text.toString();
    }

    private static List<ChatMessageRichListModel> getAttachments(
            List<ChatMessageRichListModel> models) {
        List<ChatMessageRichListModel> result = new ArrayList<ChatMessageRichListModel>();
        for (ChatMessageRichListModel model : models) {
            // Null entries and text items are skipped, and types 1, 3 and 4 are kept in their
            // original order.
            if (model != null && (model.getType() == 1
                    || model.getType() == 3 || model.getType() == 4)) {
                result.add(model);
            }
        }
        return result;
    }

    /**
     * 解析固定编辑器 HTML。只接受完全由上述节点组成的输入，附件必须是 HTTPS 资源，
     * 且不超过 10 个。
     */
    private static List<ChatMessageRichListModel> parseEditorNodes(String html) {
        List<ChatMessageRichListModel> result = new ArrayList<ChatMessageRichListModel>();
        Matcher matcher = NODE.matcher(html);
        // position marks the end of the last accepted node, and each find must start exactly
        // there, so a stray character or unknown tag between nodes fails the parse.
        int position = 0;
        int attachmentCount = 0;
        while (matcher.find()) {
            if (matcher.start() != position) {
                return null;
            }
            ChatMessageRichListModel item = new ChatMessageRichListModel();
            if (matcher.group(1) != null) {
                item.setType(1);
                // URLs are decoded before the HTTPS check, so "&amp;" inside src becomes "&".
                item.setMsg(decodeOnce(matcher.group(1)));
            } else if (matcher.group(2) != null) {
                item.setType(4);
                item.setMsg(decodeOnce(matcher.group(2)));
                item.setName(decodeOnce(matcher.group(3)));
                item.setFileSize(decodeOnce(matcher.group(4)));
            } else if (matcher.group(5) != null) {
                item.setType(3);
                item.setMsg(decodeOnce(matcher.group(5)));
                item.setVideoImgUrl(matcher.group(6) == null
                        ? "" : decodeOnce(matcher.group(6)));
                if (!item.getVideoImgUrl().isEmpty()
                        && !isHttps(item.getVideoImgUrl())) {
                    return null;
                }
            } else {
                item.setType(0);
                // Paragraph text stays escaped and gets a trailing <br>, so <p>hi</p> yields
                // hi<br>, while <p><br></p> and <p></p> both yield a single <br>.
                item.setMsg("<br>".equals(matcher.group(7))
                        ? "<br>" : matcher.group(7) + "<br>");
            }
            // Every attachment URL must pass the HTTPS pattern, and the pre-increment rejects the
            // eleventh attachment, which caps a message at ten.
            if (item.getType() != 0 && (!isHttps(item.getMsg())
                    || ++attachmentCount > 10)) {
                return null;
            }
            result.add(item);
            position = matcher.end();
        }
        // Trailing unmatched characters fail here, and so does empty input, since it finds nothing
        // and leaves result empty.
        return position == html.length() && !result.isEmpty() ? result : null;
    }

    private static String decodeOnce(String value) {
        // "&amp;" is replaced last, so "&amp;lt;" becomes "&lt;" and not "<". Exactly one level is
        // removed.
        return value.replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&amp;", "&");
    }

    private static String escapePlainText(String value) {
        // Ampersands are escaped first so the entities added next are not escaped again, and \r\n
        // is folded before a lone \r so a Windows line ending becomes one <br>, not two.
        return value.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\r\n", "\n")
                .replace('\r', '\n')
                .replace("\n", "<br>");
    }

    private static boolean isHttps(String value) {
        return value != null && HTTPS_RESOURCE.matcher(value).matches();
    }

    private static boolean safeEquals(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }
}
