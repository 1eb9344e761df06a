/*
 * Stand-in for the app's own server (the real one can't be had), written for runs and tests.
 *
 * Text: everything the stand-in "understands" of its input is done here by plain string work:
 * sentences, words, word overlap with a question, titles, keywords, text pulled out of HTML, uploaded
 * files (plain text, HTML, Office zip files, zips of pictures, printable runs of anything else) and links.
 */
package stub.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

final class Text {
    private static final Pattern SENTENCE = Pattern.compile("[^.!?。！？；;\\n]+[.!?。！？；;]*");
    private static final Pattern WORD = Pattern.compile("[\\p{L}\\p{N}]+");
    private static final Pattern PICTURE_NAME = Pattern.compile("(?i).*\\.(png|jpe?g|gif|webp|heic|bmp)$");
    private static final Set<String> STOP = Set.of("the", "and", "for", "are", "was", "were", "with", "that", "this",
            "what", "which", "who", "how", "why", "when", "where", "does", "did", "about", "from", "have", "has",
            "had", "you", "your", "its", "into", "than", "then", "there", "their", "they", "them", "not", "but",
            "can", "will", "would", "should", "could", "been", "being", "also", "more", "some", "any", "all",
            "is", "it", "of", "to", "in", "on", "at", "by", "or", "an", "be", "as", "do", "me", "my", "we", "us");

    private Text() {}

    /** Sentences of a text, in order; long ones are cut at commas or spaces near 240 chars. */
    static List<String> sentences(String text) {
        List<String> out = new ArrayList<>();
        if (text == null) return out;
        Matcher m = SENTENCE.matcher(text);
        while (m.find()) {
            String s = m.group().strip();
            while (s.length() > 300) {
                int cut = Math.max(s.lastIndexOf(", ", 240), s.lastIndexOf(' ', 240));
                if (cut < 80) cut = 240;
                out.add(s.substring(0, cut + 1).strip());
                s = s.substring(cut + 1).strip();
            }
            if (!s.isEmpty() && WORD.matcher(s).find()) out.add(s);
        }
        return out;
    }

    /** Content words of a text: lower-case Latin words (not stop words), and Han characters as bigrams. */
    static Set<String> words(String text) {
        Set<String> out = new LinkedHashSet<>();
        if (text == null) return out;
        Matcher m = WORD.matcher(text.toLowerCase(Locale.ROOT));
        while (m.find()) {
            String w = m.group();
            if (w.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN)) {
                if (w.length() == 1) out.add(w);
                for (int i = 0; i + 1 < w.length(); i++) out.add(w.substring(i, i + 2));
            } else if (w.length() > 1 && !STOP.contains(w)) {
                out.add(w);
            }
        }
        return out;
    }

    static int overlap(String sentence, Set<String> query) {
        int n = 0;
        for (String w : words(sentence)) if (query.contains(w)) n++;
        return n;
    }

    /** Up to n sentences sharing the most words with the question (ties: earlier first; none sharing any: the first n), in text order. */
    static List<String> best(List<String> sentences, String question, int n) {
        Set<String> q = words(question);
        List<Integer> idx = new ArrayList<>();
        for (int i = 0; i < sentences.size(); i++) if (overlap(sentences.get(i), q) > 0) idx.add(i);
        if (idx.isEmpty()) for (int i = 0; i < sentences.size(); i++) idx.add(i);
        idx.sort(Comparator.comparingInt((Integer i) -> -overlap(sentences.get(i), q)).thenComparingInt(i -> i));
        List<Integer> pick = new ArrayList<>(idx.subList(0, Math.min(n, idx.size())));
        pick.sort(null);
        List<String> out = new ArrayList<>();
        for (int i : pick) out.add(sentences.get(i));
        return out;
    }

    /** Score of the best sentence for a question (0 = nothing in common). */
    static int bestScore(List<String> sentences, String question) {
        Set<String> q = words(question);
        int best = 0;
        for (String s : sentences) best = Math.max(best, overlap(s, q));
        return best;
    }

    /** A title: the first sentence, cut at a word boundary to at most max chars. */
    static String title(String text, int max) {
        List<String> s = sentences(text);
        String t = s.isEmpty() ? (text == null ? "" : text.strip()) : s.get(0);
        t = t.replaceAll("[.!?。！？；;:,，\\s]+$", "");
        if (t.length() <= max) return t;
        int cut = t.lastIndexOf(' ', max);
        return t.substring(0, cut > max / 2 ? cut : max).strip() + "…";
    }

    /** The most frequent content words (longer first on ties), at most n. */
    static List<String> keywords(String text, int n) {
        Map<String, Integer> freq = new LinkedHashMap<>();
        for (String s : sentences(text)) {
            Matcher m = WORD.matcher(s.toLowerCase(Locale.ROOT));
            while (m.find()) {
                String w = m.group();
                boolean han = w.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN);
                if (han ? w.length() >= 2 && w.length() <= 6 : w.length() >= 4 && !STOP.contains(w) && !w.matches("\\d+"))
                    freq.merge(w, 1, Integer::sum);
            }
        }
        List<String> ws = new ArrayList<>(freq.keySet());
        ws.sort(Comparator.comparingInt((String w) -> -freq.get(w)).thenComparingInt(w -> -w.length()));
        return new ArrayList<>(ws.subList(0, Math.min(n, ws.size())));
    }

    /** Follow-up questions built from keywords of the text that the question did not use. */
    static List<String> related(String text, String question, int n) {
        Set<String> q = words(question);
        List<String> out = new ArrayList<>();
        for (String k : keywords(text, n + 6)) {
            if (out.size() >= n) break;
            if (!q.contains(k)) out.add(isHan(k) ? "关于“" + k + "”还讲了什么？" : "What does it say about " + k + "?");
        }
        return out;
    }

    static boolean isHan(String s) {
        return s.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN);
    }

    /** Splits a text into pieces of about n characters at spaces, for streamed chunks. */
    static List<String> pieces(String text, int n) {
        List<String> out = new ArrayList<>();
        int i = 0;
        while (i < text.length()) {
            int end = Math.min(text.length(), i + n);
            int sp = text.indexOf(' ', end);
            if (end < text.length() && sp > 0 && sp - end < 12) end = sp + 1;
            out.add(text.substring(i, end));
            i = end;
        }
        return out;
    }

    /** Readable text of an HTML page, with block elements as line breaks. */
    static String stripHtml(String html) {
        String s = html.replaceAll("(?is)<(script|style|noscript|head)[^>]*>.*?</\\1>", " ")
                .replaceAll("(?i)<(br|/p|/h[1-6]|/li|/div|/tr|/title)[^>]*>", "\n")
                .replaceAll("<[^>]*>", " ")
                .replace("&nbsp;", " ").replace("&amp;", "&").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'");
        StringBuilder sb = new StringBuilder();
        for (String line : s.split("\n")) {
            String l = line.replaceAll("\\s+", " ").strip();
            if (!l.isEmpty()) sb.append(l).append(l.matches(".*[.!?。！？；;:]$") ? "\n" : ".\n");
        }
        return sb.toString().strip();
    }

    static String htmlTitle(String html) {
        Matcher m = Pattern.compile("(?is)<title[^>]*>(.*?)</title>").matcher(html);
        return m.find() ? stripHtml(m.group(1)).replaceAll("\\.$", "") : null;
    }

    /** Text of an uploaded file from its name and bytes. */
    static String fromFile(String name, byte[] data) {
        String lower = name == null ? "" : name.toLowerCase(Locale.ROOT);
        if (PICTURE_NAME.matcher(lower).matches() || isImage(data)) {
            String base = baseName(name);
            return "Photo " + base + ", " + data.length / 1024 + " kilobytes, taken in as an image without any readable text.";
        }
        if (lower.matches(".*\\.(docx|pptx|xlsx|odt|epub)$") || (data.length > 4 && data[0] == 'P' && data[1] == 'K')) {
            StringBuilder sb = new StringBuilder();
            try (ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(data))) {
                for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                    String n = e.getName();
                    if (n.endsWith(".xml") && (n.contains("document") || n.contains("slide") || n.contains("sharedStrings")
                            || n.contains("content")) || n.endsWith(".xhtml") || n.endsWith(".html"))
                        sb.append(stripHtml(new String(zin.readAllBytes(), StandardCharsets.UTF_8)
                                .replaceAll("(?i)</(w:p|a:p)>", "<br>"))).append('\n');
                    else if (lower.endsWith(".zip") && PICTURE_NAME.matcher(n).matches())
                        sb.append(fromFile(n, zin.readAllBytes())).append('\n');
                }
            } catch (Exception ignored) {
                // not a zip after all: fall through to printable runs
            }
            if (!sb.toString().isBlank()) return sb.toString().strip();
        }
        String s = new String(data, StandardCharsets.UTF_8);
        long bad = s.chars().filter(c -> c == 0xFFFD || (c < 32 && c != '\n' && c != '\r' && c != '\t')).count();
        if (bad <= s.length() / 50) return lower.matches(".*\\.html?$") || s.stripLeading().startsWith("<") ? stripHtml(s) : s.strip();
        // binary (e.g. PDF): keep runs of printable words
        StringBuilder sb = new StringBuilder();
        Matcher m = Pattern.compile("[A-Za-z][A-Za-z ,.'!?;:-]{20,}").matcher(new String(data, StandardCharsets.ISO_8859_1));
        while (m.find() && sb.length() < 20000) sb.append(m.group().strip()).append(m.group().strip().matches(".*[.!?]$") ? " " : ". ");
        return sb.toString().strip();
    }

    static String baseName(String name) {
        if (name == null || name.isBlank()) return "file";
        String n = name.replaceAll(".*[/\\\\]", "");
        int dot = n.lastIndexOf('.');
        return dot > 0 ? n.substring(0, dot) : n;
    }

    private static boolean isImage(byte[] d) {
        return d.length > 4 && ((d[0] & 0xFF) == 0x89 && d[1] == 'P' || (d[0] & 0xFF) == 0xFF && (d[1] & 0xFF) == 0xD8
                || d[0] == 'G' && d[1] == 'I' && d[2] == 'F');
    }

    /** {title, text} of a link: fetched when it points at this machine, otherwise read from the URL itself. */
    static String[] fromLink(String url, boolean youtube) {
        URI u;
        try {
            u = URI.create(url.strip());
        } catch (Exception e) {
            return new String[] {url, ""};
        }
        String host = u.getHost() == null ? "" : u.getHost();
        if (host.equals("127.0.0.1") || host.equals("localhost")) {
            try {
                HttpURLConnection c = (HttpURLConnection) u.toURL().openConnection();
                c.setConnectTimeout(3000);
                c.setReadTimeout(5000);
                try (InputStream in = c.getInputStream()) {
                    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    String text = body.stripLeading().startsWith("<") ? stripHtml(body) : body.strip();
                    String t = body.stripLeading().startsWith("<") ? htmlTitle(body) : null;
                    return new String[] {t != null && !t.isBlank() ? t : title(text, 60), text};
                }
            } catch (Exception e) {
                return new String[] {host, ""};
            }
        }
        List<String> parts = new ArrayList<>();
        if (u.getRawPath() != null)
            for (String p : u.getRawPath().split("/"))
                if (!p.isBlank()) parts.add(URLDecoder.decode(p, StandardCharsets.UTF_8).replaceAll("\\.[a-zA-Z0-9]{1,5}$", "")
                        .replaceAll("[-_+]+", " ").strip());
        if (u.getRawQuery() != null)
            for (String kv : u.getRawQuery().split("&")) {
                String v = URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), StandardCharsets.UTF_8).replaceAll("[-_+]+", " ");
                if (!v.isBlank() && !v.matches("[A-Za-z0-9]{0,3}")) parts.add(v.strip());
            }
        String site = host.replaceFirst("^www\\.", "");
        String topic = parts.isEmpty() ? site : String.join(", ", parts);
        String title = parts.isEmpty() ? site : parts.get(parts.size() - 1);
        StringBuilder sb = new StringBuilder();
        sb.append(youtube ? "A video on " : "A page on ").append(site).append(" about ").append(topic).append(". ");
        for (String p : parts) sb.append(Character.toUpperCase(p.charAt(0))).append(p.substring(1)).append(" is part of the link. ");
        sb.append("The address is ").append(site).append(u.getRawPath() == null ? "" : u.getRawPath()).append('.');
        return new String[] {title, sb.toString()};
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        in.transferTo(bos);
        return bos.toByteArray();
    }
}
