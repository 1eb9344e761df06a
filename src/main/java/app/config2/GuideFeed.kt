/*
 * Builds one built-in guide feed that presents a bundled audio file with its timed transcript and
 * host settings. Three private values pick the language variant once, from
 * LanguageConfig.isSimplifiedChinese(): transcript JSON, host JSON and duration. The guide
 * initializer parses both JSON strings with Gson, builds URIs for a raw audio resource and a
 * drawable, reads a string resource for the title, and puts them into a FeedMusic. getGuideFeed()
 * hands every caller that same instance, so changes made to it are seen by all callers.
 */
package app.config2

import android.content.ContentResolver
import android.net.Uri
import app.feed.FeedMusic
import app.koin.getResources2
import app.gson.Gsons
import com.talvaro.podcast.R
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

// 导览feed管理
object GuideFeed {
    /**
     * Transcript for the non-Chinese variant, parsed into FeedMusic.Content. Each entry has
     * content, user_name, begin_time and end_time in milliseconds. Segments are contiguous: every
     * begin_time equals the previous entry's end_time, from 2691 to a final end_time of 170115.
     * Editing one boundary means shifting its neighbour to keep that.
     */
    private val episodesJson =
        "[{\"content\":\"Hey there! I’m Alex — just downloaded iSpeech and not sure how to get started? No worries. We’ve got you covered. " +
                "This episode walks you through everything step-by-step.\",\"end_time\":13803,\"user_name\":\"Alex\",\"begin_time\":2691},{\"content\":\"And I’m Jamie. Whether you want to study smarter, turn documents " +
                "into podcasts, or just relax with a good book read aloud — iSpeech makes it effortless. Let’s dive into how to make the most of it.\",\"end_time\":25443,\"user_name\":\"Jamie\"," +
                "\"begin_time\":13803},{\"content\":\"First up — business content. Got a financial report or market research to review? Just upload your document, and the AI Agent extracts key points " +
                "like Company Overviews, Charts, and Industry Insights.\",\"end_time\":39291,\"user_name\":\"Alex\",\"begin_time\":25443},{\"content\":\"Hit play while you walk, drive, or cook. You can even " +
                "ask follow-up questions in real-time. It’s perfect for analysts, investors, or anyone who’s short on time.\",\"end_time\":49395,\"user_name\":\"Jamie\",\"begin_time\":39291},{\"content\":\"Next — " +
                "students, this is for you. Upload textbooks or class notes. The AI breaks them into chapters and summaries — and reads them aloud in the voice style you choose.\",\"end_time\":59979,\"user_name\":\"Alex\"," +
                "\"begin_time\":49395},{\"content\":\"Auditory learners, rejoice. No more staring at a screen or cramming late at night. Just press play and let the info sink in.\",\"end_time\":68523,\"user_name\":" +
                "\"Jamie\",\"begin_time\":59979},{\"content\":\"Now, researchers — you’ll love this. Upload a thesis or technical doc, and iSpeech transforms it into podcast-style audio with multiple voices.\",\"end_time\":" +
                "78483,\"user_name\":\"Alex\",\"begin_time\":68523},{\"content\":\"Ask the AI Agent to explain a concept or summarize a section on the go. It’s like having a smart co-pilot while you listen.\",\"end" +
                "_time\":86163,\"user_name\":\"Jamie\",\"begin_time\":78483},{\"content\":\"And for book lovers — just upload a novel or EPUB file. Choose from lifelike voices, adjust tone and speed, and l" +
                "isten like it’s a real audiobook.\",\"end_time\":96315,\"user_name\":\"Alex\",\"begin_time\":86163},{\"content\":\"Set a sleep timer, or curl up with a dramatic reading before bed. It’s personal," +
                " customizable, and completely screen-free.\",\"end_time\":103995,\"user_name\":\"Jamie\",\"begin_time\":96315},{\"content\":\"Content creators — iSpeech helps turn your blog posts, essays," +
                " or scripts into polished podcasts. Assign different voices and add smart commentary from the AI.\",\"end_time\":115323,\"user_name\":\"Alex\",\"begin_time\":103995},{\"content\":\"You don’t need a " +
                "mic or studio. It’s all built in — perfect for solo podcasters, educators, or newsletter writers.\",\"end_time\":122451,\"user_name\":\"Jamie\",\"begin_time\":115323},{\"content\"" +
                ":\"Want to stay updated on trends? Upload newsletters or essays from Substack or Medium. Let iSpeech read them to you while you multitask.\",\"end_time\":131331,\"user_name\":\"Alex\",\"b" +
                "egin_time\":122451},{\"content\":\"Save highlights to your Knowledge Hub, and ask the AI Agent anything as you go. Hands-free learning at its best.\",\"end_time\":138075,\"user_name\":\"" +
                "Jamie\",\"begin_time\":131331},{\"content\":\"And if you’re curious — explore community-created samples. From Caesar crossing the Rubicon to the day the atom split — it’s all here, beautifully voiced" +
                ".\",\"end_time\":147507,\"user_name\":\"Alex\",\"begin_time\":138075},{\"content\":\"So why do users love iSpeech? Instant TTS. AI-powered summarization. Dozens of natural voices. Podca" +
                "st playback. Offline mode. A smart agent by your side.\",\"end_time\":160851,\"user_name\":\"Jamie\",\"begin_time\":147507},{\"content\":\"Whatever your goal — learning, working, or relaxing" +
                " — iSpeech is ready.\",\"end_time\":165723,\"user_name\":\"Alex\",\"begin_time\":160851},{\"content\":\"So what are you waiting for? Now start your podcast journey today.\",\"end_ti" +
                "me\":170115,\"user_name\":\"Jamie\",\"begin_time\":165723}]"
    /**
     * Chinese transcript with the same keys. It has a single speaker and starts at 0, ending at
     * 201499. The trailing spaces after the closing bracket are whitespace the JSON parser skips.
     */
    private val episodesFCJson =
        "[{\"content\":\"大家好，今天要给大家介绍一个超级实用的AI工具：听伴智能播客助手。这是一个能让阅读变得更轻松、更有趣的好帮手！\",\"user_name\":\"主持人\",\"begin_time\":0,\"end_time\":10902},{\"content\":\"想象一下，你手边有一堆PDF文件要看，或者收藏夹里躺着好多还没来得及读的长文。是不是觉得光是看着这些文字就让人头大？现在好了，有了听伴，这些文字统统可以变成播客，让你边走边听，边听边学。\",\"user_name\":\"主持人\",\"begin_time\":10902,\"end_time\":30566},{\"content\":\"说到这里，我知道很多听众朋友一定很好奇：这个神奇的工具到底怎么用呢？别急，接下来我就带大家一步步了解使用方法。说真的，超级简单！\",\"user_name\":\"主持人\",\"begin_time\":30566,\"end_time\":42732},{\"content\":\"第一步，上传你想听的内容。听伴支持PDF、Word文档、TXT文本文件，甚至网页链接都可以。比如说，你有一份工作报告，或者一篇特别想读的长文，直接上传就好啦！有个小建议：文字内容越丰富，生成的播客就越精彩。\",\"user_name\":\"主持人\",\"begin_time\":42732,\"end_time\":65751},{\"content\":\"第二步就更简单了，上传完成后稍等片刻。这时候，AI正在快速阅读你的文件，提取重要内容，组织语言，把文字转化成生动的播客内容。整个过程又快又智能，绝对不会浪费你的宝贵时间。\",\"user_name\":\"主持人\",\"begin_time\":65751,\"end_time\":83234},{\"content\":\"到了第三步，就是享受播客的时刻啦！点击播放按钮，马上就能听到AI为你朗读整理好的内容。这里有个特别贴心的功能：你可以根据自己的习惯调节语速。想快点听完？没问题！想慢慢品味？也可以！而且支持后台播放，你可以边听边做其他事情，比如整理房间、健身、通勤，效率直接翻倍！\",\"user_name\":\"主持人\",\"begin_time\":83234,\"end_time\":109809},{\"content\":\"对了，听说很快还会推出多种AI声音供大家选择。无论你喜欢温柔的、活力四射的，还是专业稳重的声音，都能找到适合你的风格。\",\"user_name\":\"主持人\",\"begin_time\":109809,\"end_time\":121388},{\"content\":\"但是，最让我觉得惊艳的是第四步：和播客对话！没错，你听到了什么不太明白的地方，可以直接问AI。想要深入了解某个观点？问！需要验证某个信息？问！就像有一个24小时随时待命的智能助教，随时解答你的疑问，还能给你延伸阅读的建议。\",\"user_name\":\"主持人\",\"begin_time\":121388,\"end_time\":145248},{\"content\":\"说到这里，我突然想到一个很形象的比喻：听伴就像是把一座图书馆变成了一个会说话的朋友。它不仅能读书给你听，还能和你互动交流，让学习变得既轻松又有趣。\",\"user_name\":\"主持人\",\"begin_time\":145248,\"end_time\":159625},{\"content\":\"我相信无论你是学生、职场人士，还是单纯热爱学习的知识达人，听伴都能成为你的得力助手。它不仅能帮你提升学习效率，更能让整个学习过程变得生动有趣。\",\"user_name\":\"主持人\",\"begin_time\":159625,\"end_time\":174061},{\"content\":\"最后，给大家一个小建议：不妨从一些感兴趣的短文开始尝试，熟悉了之后再尝试更长的内容。我敢说，一旦开始使用，你就会爱上这种轻松愉快的学习方式！\",\"user_name\":\"主持人\",\"begin_time\":174061,\"end_time\":188224},{\"content\":\"好啦，今天的介绍就到这里。如果你也想试试这个神奇的AI工具，现在就可以去上传你的第一个文件啦。记得关注我们的节目，还有更多新功能新玩法等着你！\",\"user_name\":\"主持人\",\"begin_time\":188224,\"end_time\":201499}]    "
    /**
     * Host style entries for the English transcript. Their user_name values match the speakers in
     * episodesJson, so renaming a speaker in one string means renaming it in the other.
     */
    private val hostsJson =
        "[{\"avatar\": \"https://podcast-assets.example/hostImage/howto_host_1.png\", \"factory\": \"HS\", \"user_name\": \"Alex\", \"voice_type\": \"en_male_dryw_mars_bigtts\"}, {\"avatar\": \"https://podcast-assets.example/hostImage/howto_host_2.png\", \"factory\": \"HS\", \"user_name\": \"Jamie\", \"voice_type\": \"en_female_sarah_mars_bigtts\"}]"
    /**
     * Single host entry for the Chinese transcript, with no factory key. The field it would fill
     * is left to Gson's default for a missing key.
     */
    private val hostJsonFC =
        "[{\"avatar\":\"https://podcast-public.example/hostImage/Boy%2001.png\",\"user_name\":\"主持人\",\"voice_type\":\"zh_female_tianmeiyueyue_moon_bigtts\"}]"
    /**
     * Total length in milliseconds for each variant. Each is a little past its transcript's last
     * end_time: 202560 against 201499, and 172805 against 170115.
     */
    private val durationMs: Long = if (LanguageConfig.isSimplifiedChinese()) 202560L else 172805L
    /**
     * These three selections run once, when the object is initialised. A language change later in
     * the process does not switch the guide until the process restarts.
     */
    private val episodesJsonSC = if (LanguageConfig.isSimplifiedChinese()) episodesFCJson else episodesJson
    private val hostJsonSC = if (LanguageConfig.isSimplifiedChinese()) hostJsonFC else hostsJson
    /**
     * Built eagerly once and shared by every caller of getGuideFeed, so createAt and updateAt
     * record when this object was first touched, not when the feed is read.
     */
    private val guide = Gsons.default.run {
        // A malformed transcript does not stop the feed from being built. It leaves content null,
        // so callers must handle a guide with no segments.
        val episodes: List<FeedMusic.Content>? = try {
            // The anonymous TypeToken keeps the generic element type, so Gson builds
            // FeedMusic.Content objects rather than generic maps.
            Gsons.default.fromJson(episodesJsonSC, object : TypeToken<List<FeedMusic.Content>>() {}.type)
        } catch (e: JsonSyntaxException) {
            // Gson's JsonSyntaxException extends JsonParseException, so this branch handles syntax
            // errors and the next one handles the remaining parse failures. Both give the same
            // null result.
            e.printStackTrace()
            null
        } catch (e: JsonParseException) {
            e.printStackTrace()
            null
        }
        // The raw resource is identified by its numeric id turned to a string. Unlike the image
        // URI below, it does not use the package/type/entry form.
        val audioId = R.raw.b.toString()
        val audioUrl = Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .path(audioId).build()
            .toString()
        val imageId = R.drawable.K0
        val imageUrl = Uri.parse("android.resource://" + getResources2().getResourcePackageName(imageId) + '/'
            + getResources2().getResourceTypeName(imageId) + '/'
            + getResources2().getResourceEntryName(imageId))
            .toString()
        // Resolved once, in the locale in effect at initialisation, so the title does not follow
        // later locale changes.
        val name = getResources2().getString(R.string.q0)
        // The fixed id keeps the guide the same item across launches, so anything keyed by it
        // treats it as one feed.
        FeedMusic(
            id = "guide_2025_01_21",
            content = episodes,
            styleSettings = try {
                // Parsed inline as a named argument, with the same two catch branches as the
                // transcript. A bad host string yields null styleSettings while the rest of the
                // feed stays intact.
                Gsons.default.fromJson(
                    hostJsonSC,
                    object : TypeToken<List<FeedMusic.StyleSettingItem>>() {}.type
                )
            } catch (e: JsonSyntaxException) {
                // Only the stack trace is printed. Nothing is rethrown, so initialisation of the
                // object still succeeds.
                e.printStackTrace()
                null
            } catch (e: JsonParseException) {
                e.printStackTrace()
                null
            },
            audioUrl = audioUrl,
            imageUrl = imageUrl,
            title = name,
            status = "completed",
            duration = durationMs,
            createAt = System.currentTimeMillis(),
            updateAt = System.currentTimeMillis(),
            taskType = "podcast",
        ).apply {
            // Set after construction through apply, not passed to the constructor, and stays fixed
            // for the shared instance.
            feedType = "guide"
        }
    }

    /**
     * Returns the one instance built at initialisation, so every call yields the same FeedMusic
     * object.
     */
    fun getGuideFeed() = guide
}
