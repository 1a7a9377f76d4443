/*
 * Captures one outgoing rich message, made of ids, optional text and one to ten uploaded HTTPS
 * attachments, and renders it once at construction into editor HTML, while createRichList builds
 * matching display items on each call. The HTML puts attachments first in their given order and
 * then one <p> per text line, in the tag and attribute layout that SobotRichHistoryCompat's NODE
 * pattern parses. Attachment validates itself on construction, so a snapshot holds only known
 * kinds with https URLs.
 */
package com.sobot.chat.api.model;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 一次富文本发送的不可变快照。HTML 和富文本列表在这里构造一次。
 */
public final class SobotRichSendSnapshot {
    private final String mMessageId;
    private final String mUid;
    private final String mCid;
    private final String mText;
    private final List<Attachment> mAttachments;
    private final String mHtml;

    public SobotRichSendSnapshot(String messageId, String uid, String cid, String text,
                                 List<Attachment> attachments) {
        // Message id, uid and cid must be non-empty, and there must be one to ten non-null
        // attachments, the same cap the history parser enforces.
        if (value(messageId).isEmpty() || value(uid).isEmpty() || value(cid).isEmpty()
                || attachments == null || attachments.isEmpty() || attachments.size() > 10
                || attachments.contains(null)) {
            throw new IllegalArgumentException("Invalid draft snapshot");
        }
        this.mMessageId = messageId;
        this.mUid = uid;
        this.mCid = cid;
        // Whitespace-only text becomes empty, and any other text is kept untrimmed, so its leading
        // spaces reach the HTML.
        this.mText = value(text).trim().isEmpty() ? "" : value(text);
        // The caller's list is copied before wrapping, so later changes to it do not reach this
        // snapshot.
        this.mAttachments = Collections.unmodifiableList(new ArrayList<Attachment>(attachments));
        // Must come last, because createHtml reads mAttachments and mText, which are assigned
        // above.
        this.mHtml = createHtml();
    }

    private String createHtml() {
        StringBuilder html = new StringBuilder();
        for (Attachment attachment : mAttachments) {
            if (attachment.mKind == Attachment.IMAGE) {
                html.append("<img src=\"").append(escape(attachment.mUrl)).append("\">");
            } else if (attachment.mKind == Attachment.VIDEO) {
                html.append("<video src=\"").append(escape(attachment.mUrl)).append("\"");
                if (!attachment.mPoster.isEmpty()) {
                    html.append(" poster=\"").append(escape(attachment.mPoster)).append("\"");
                }
                html.append("></video>");
            } else {
                html.append("<div data-w-e-type=\"attachment\" data-link=\"")
                        .append(escape(attachment.mUrl)).append("\"")
                        .append(" data-filename=\"").append(escape(attachment.mName)).append("\"")
                        .append(" data-size=\"").append(escape(attachment.mSize)).append("\"></div>");
            }
        }
        return html.append(createTextHtml()).toString();
    }

    private String createTextHtml() {
        if (mText.isEmpty()) {
            return "";
        }
        StringBuilder html = new StringBuilder();
        // split with limit -1 keeps trailing empty strings, so a\n becomes <p>a</p><p><br></p>,
        // and carriage returns are folded first so each line break yields exactly one paragraph.
        for (String line : mText.replace("\r\n", "\n").replace('\r', '\n').split("\n", -1)) {
            html.append("<p>")
                    .append(line.isEmpty() ? "<br>" : escape(line))
                    .append("</p>");
        }
        return html.toString();
    }

    private static String escape(String value) {
        // The ampersand goes first so the entities added after it are not escaped twice, and
        // quotes are escaped because the values sit inside double-quoted attributes.
        return value(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    public static boolean isRemoteUrl(String value) {
        if (value == null) {
            return false;
        }
        try {
            URI uri = new URI(value);
            // Needs an https scheme in any letter case, a parsed host and no user-info part, and a
            // string that fails to parse gives false instead of throwing.
            return "https".equalsIgnoreCase(uri.getScheme()) && uri.getHost() != null
                    && uri.getUserInfo() == null;
        } catch (URISyntaxException e) {
            return false;
        }
    }

    public List<ChatMessageRichListModel> createRichList() {
        List<ChatMessageRichListModel> models = new ArrayList<ChatMessageRichListModel>();
        for (Attachment attachment : mAttachments) {
            ChatMessageRichListModel model = new ChatMessageRichListModel();
            // Kind codes 1, 3 and 4 serve directly as item types, and the text becomes one type-0
            // item that holds the full paragraph HTML after all attachments.
            model.setType(attachment.mKind);
            model.setMsg(attachment.mUrl);
            model.setName(attachment.mName);
            model.setFileSize(attachment.mSize);
            model.setVideoImgUrl(attachment.mPoster);
            models.add(model);
        }
        if (!mText.isEmpty()) {
            ChatMessageRichListModel text = new ChatMessageRichListModel();
            text.setType(0);
            text.setMsg(createTextHtml());
            models.add(text);
        }
        return models;
    }

    public String getAiQuestion() {
        // Prefers the text. Without it, non-empty names are joined with spaces, so a.pdf, an empty
        // name and b.png give a.pdf b.png. With no names at all it falls back to the first
        // attachment's URL, which exists because the constructor needs at least one.
        if (!mText.isEmpty()) {
            return mText;
        }
        StringBuilder question = new StringBuilder();
        for (Attachment attachment : mAttachments) {
            if (attachment.mName.isEmpty()) {
                continue;
            }
            if (question.length() > 0) {
                question.append(' ');
            }
            question.append(attachment.mName);
        }
        return question.length() > 0 ? question.toString() : mAttachments.get(0).mUrl;
    }

    private static String value(String value) {
        return value == null ? "" : value;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public String getUid() {
        return mUid;
    }

    public String getCid() {
        return mCid;
    }

    public List<Attachment> getAttachments() {
        return mAttachments;
    }

    public String getText() {
        return mText;
    }

    public boolean isRich() {
        // A single attachment without text is not rich, while two or more attachments, or any
        // text, are.
        return mAttachments.size() > 1 || !mText.isEmpty();
    }

    public String getHtml() {
        return mHtml;
    }

    /**
     * The kind constants equal the image, video and file type codes that SobotRichHistoryCompat
     * uses.
     */
    public static final class Attachment {
        public static final int IMAGE = 1;
        public static final int VIDEO = 3;
        public static final int FILE = 4;

        public final int mKind;
        public final String mUrl;
        public final String mPoster;
        public final String mName;
        public final String mSize;
        public final long mSizeBytes;
        /**
         * Marked transient, so default Java serialization skips the local preview and the MIME
         * type.
         */
        public final transient String mLocalPreview;
        public final transient String mMimeType;

        public Attachment(int kind, String url, String poster, String name, String size,
                          long sizeBytes) {
            this(kind, url, poster, name, size, sizeBytes, "", "");
        }

        public Attachment(int kind, String url, String poster, String name, String size,
                          long sizeBytes, String localPreview) {
            this(kind, url, poster, name, size, sizeBytes, localPreview, "");
        }

        public Attachment(int kind, String url, String poster, String name, String size,
                          long sizeBytes, String localPreview, String mimeType) {
            // && binds tighter than ||, so the poster is checked only for videos and only when
            // non-empty, and posters on other kinds are stored unchecked. A negative byte size is
            // rejected too.
            if ((kind != IMAGE && kind != VIDEO && kind != FILE)
                    || !SobotRichSendSnapshot.isRemoteUrl(url)
                    || kind == VIDEO && !value(poster).isEmpty()
                    && !SobotRichSendSnapshot.isRemoteUrl(poster) || sizeBytes < 0) {
                throw new IllegalArgumentException("Invalid uploaded attachment");
            }
            this.mKind = kind;
            this.mUrl = url;
            this.mPoster = value(poster);
            this.mName = value(name);
            this.mSize = value(size);
            this.mSizeBytes = sizeBytes;
            this.mLocalPreview = SobotRichSendSnapshot.value(localPreview);
            this.mMimeType = SobotRichSendSnapshot.value(mimeType);
        }
    }
}
