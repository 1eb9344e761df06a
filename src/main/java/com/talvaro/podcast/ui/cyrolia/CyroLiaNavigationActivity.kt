/*
 * Routes the podcast creation flows. The companion builds deep-link intents whose URI path
 * (/create-template, /create-read, /create-script) and create_type query pick a flow, and it also
 * acts as a route interceptor. On launch, resolveNavigation reads the intent's path, query and
 * extras. It fills the activity's CyroLiaNavigationViewModel with the create type, a flow-specific
 * navigator and any decoded style result, and returns the graph and start destination to use.
 * onCreate then hosts a NavHostFragment in a plain FrameLayout and installs that graph, or
 * finishes at once when no request could be resolved.
 */
package com.talvaro.podcast.ui.cyrolia

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.annotation.NavigationRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.NavArgument
import androidx.navigation.fragment.NavHostFragment
import app.content.ContentItem
import app.content.CyroLiaNavigationViewModel
import app.content.EditableCreateType
import app.files.NavArgumentFactory
import app.files.applyStatusBar
import app.gson.Gsons
import app.model.GenerateStyleResult
import app.navigation.NavigationRequest
import app.navigator.ReadNavigator
import app.navigator.ScriptNavigator
import app.navigator.TemplateNavigator
import app.router.action.ActionResults
import app.router.core.RouteInterceptor as Interceptor2
import app.router.core.InterceptorChain
import app.router.core.RouterResult
import com.talvaro.podcast.R
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

/*
 * 创建播客的导航页面，根据 URI 路径选择导航图和起始页面
 */

class CyroLiaNavigationActivity : AppCompatActivity() {

    /**
     * Activity-scoped view model that is kept across configuration changes; resolveNavigation
     * writes createType, navigator and voiceSelection into it before the graph is installed.
     */
    private val viewModel by viewModels<CyroLiaNavigationViewModel>()
    /**
     * Set in onCreate to either the restored host or a newly added one; applyNavGraph does nothing
     * while it is null.
     */
    private var navHostFragment: NavHostFragment? = null

    /**
     * The companion doubles as a route interceptor, so the constants that build the URIs also
     * drive the interception check.
     */
    companion object : Interceptor2 {

        const val CREATE_TEMPLATE_PATH = "/create-template"
        const val CREATE_READ_PATH = "/create-read"
        const val CREATE_SCRIPT_PATH = "/create-script"
        const val CREATE_TYPE_KEY = "create_type"
        const val FILE_URI_KEY = "file_uri"
        const val FILE_NAME_KEY = "file_name"
        const val LOCAL_STYLE_JSON_KEY = "local_style_json"
        const val LOCAL_YOUTUBE_KEY = "local_youtube"

        /**
         * Only a /create-read URI without a usable create_type is diverted. For example,
         * .../create-read?create_type= has an empty value, which becomes null, so
         * ActionResults.handle produces the result instead of the chain proceeding; every other
         * intent proceeds unchanged.
         */
        override fun intercept(chain: InterceptorChain): RouterResult {
            val intent = chain.intent
            val data = intent.data
            // Empty counts as absent here, but a whitespace-only value passes; resolveNavigation
            // uses isNotBlank, so such an intent reaches the activity, resolves to no request and
            // finishes it.
            val createType = data?.getQueryParameter(CREATE_TYPE_KEY)?.takeIf { it.isNotEmpty() }
            if (data?.path == CREATE_READ_PATH && createType == null) {
                return ActionResults.handle(intent)
            }
            return chain.proceed(chain.intent)
        }

        /**
         * 根据文件 URI 创建 Intent，决定使用模板还是脚本路径。
         */
        fun createFromFile(fileUri: Uri, fileName: String?, result: GenerateStyleResult): Intent {
            // 判断路径
            val path = if (result.isUser()) CREATE_SCRIPT_PATH else CREATE_TEMPLATE_PATH

            // The file URI and create_type=file travel as query parameters, while the file name
            // and style result go as extras. For example, an isUser() result gives
            // /create-script?file_uri=…&create_type=file, which later starts at
            // script_generate_fragment because file_uri is not empty.
            val baseUri = ActionResults.baseUri().buildUpon().path(path)
            baseUri.appendQueryParameter(FILE_URI_KEY, fileUri.toString())
            baseUri.appendQueryParameter(CREATE_TYPE_KEY, "file")
            val uri = baseUri.build()
            val intent = ActionResults.intentFor(uri)
            intent.putExtra(FILE_NAME_KEY, fileName) // 放入文件名
            // The style result is sent as JSON so that resolveNavigation can decode it back into a
            // GenerateStyleResult for the view model.
            intent.putExtra(LOCAL_STYLE_JSON_KEY, Gsons.gson.toJson(result))
            return intent
        }
        /**
         * These helpers differ only in the create_type value, which resolveNavigation maps to a
         * read-flow start fragment; a key without a matching fragment makes the activity finish.
         */
        fun createAiText(): Intent = createReadIntent( "ai_text")
        fun createImage(): Intent = createReadIntent("image")
        fun createLink(): Intent = createReadIntent("link")
        fun createSearch(): Intent = createReadIntent("search")
        fun createText(): Intent = createReadIntent("text")
        // The source picker's entries (SourcePickerDialog): each opens the read flow at its source's
        // page; there is no recording type, so a recording starts as a text.
        fun urlImportIntent(): Intent = createReadIntent("link")
        fun pasteImportIntent(): Intent = createReadIntent("text")
        fun textImportIntent(): Intent = createReadIntent("text")
        fun webImportIntent(): Intent = createReadIntent("search")
        fun recordImportIntent(): Intent = createReadIntent("text")
        /**
         * Shares the link type and only adds a boolean extra, which the read path forwards as a
         * nav argument to read_link_fragment when the key resolves to a LinkItem.
         */
        fun createYoutubeLink(): Intent {
            val intent = createReadIntent("link")
            intent.putExtra(LOCAL_YOUTUBE_KEY, true)
            return intent
        }

        /**
         * Creates the read-flow Intent for the given create type.
         */
        private fun createReadIntent( createType: String): Intent {
            // No file URI or extras are added; the read flow is driven only by the path and
            // create_type.
            val baseUri = ActionResults.baseUri().buildUpon().path(CREATE_READ_PATH)
            baseUri.appendQueryParameter(CREATE_TYPE_KEY, createType)
            val uri = baseUri.build()
            return ActionResults.intentFor(uri)
        }


        /**
         * No file_uri or create_type is added. On the script path the start is therefore
         * create_fragment, and on the template path no EditableCreateType is configured, so
         * create_fragment is the start there as well.
         */
        fun createScriptIntent(styleResult: GenerateStyleResult): Intent {
            val path = if (styleResult.isUser()) CREATE_SCRIPT_PATH else CREATE_TEMPLATE_PATH

            val baseUri = ActionResults.baseUri().buildUpon().path(path)
            val uri = baseUri.build()
            val intent = ActionResults.intentFor(uri)
            intent.putExtra(LOCAL_STYLE_JSON_KEY, Gsons.default.toJson(styleResult))
            return intent
        }
    }

    /**
     * Returns null for a missing URI, an unknown path, or a read type that is missing or has no
     * read fragment, and onCreate then finishes. Each branch also writes to viewModel as a side
     * effect, so this has to run before the graph is installed.
     */
    private fun resolveNavigation(): NavigationRequest? {
        val data = intent.data ?: return null
        return when (data.path) {
            CREATE_TEMPLATE_PATH -> {
                val createTypeString =
                    data.getQueryParameter(CREATE_TYPE_KEY)?.takeIf { it.isNotBlank() }
                // An unknown key yields no type here, yet the template flow still proceeds and
                // falls back to create_fragment.
                val createType = createTypeString?.let { ContentItem.fromKey(it) }

                // Only editable types receive the file URI and the original file name; otherwise
                // the view model's createType is left as it was.
                if (createType is EditableCreateType) {
                    val fileUri = data.getQueryParameter(FILE_URI_KEY)
                    val fileName =intent.getStringExtra(FILE_NAME_KEY)
                    createType.selectVoice(fileUri ?: "")
                    createType.originalTitle = fileName
                    viewModel.createType = createType // 给viewmodel配置具体的URI信息
                }

                viewModel.navigator = TemplateNavigator(viewModel)
                val styleJson = intent.getStringExtra(LOCAL_STYLE_JSON_KEY)
                // An absent extra and a malformed one both leave voiceSelection null.
                // JsonSyntaxException is caught first, and any other JsonParseException from Gson
                // lands in the second handler.
                viewModel.voiceSelection = if (styleJson != null) {
                    try {
                        Gsons.default.fromJson<GenerateStyleResult>(
                            styleJson,
                            object : TypeToken<GenerateStyleResult>() {}.type
                        )
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    } catch (e: JsonParseException) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }

                val startDestination = when {
                    createType is EditableCreateType -> R.id.file_template_fragment           // 文件创建流程
                    else -> R.id.create_fragment               // 模板流程
                }

                NavigationRequest(
                    graphResId = R.xml.nav_create_template,
                    startDestinationResId = startDestination
                )
            }

            CREATE_READ_PATH -> {
                val createTypeKey = data.getQueryParameter(CREATE_TYPE_KEY)?.takeIf { it.isNotBlank() }
                // A missing, blank or unknown key makes the whole request null, which finishes the
                // activity.
                val createType = createTypeKey?.let { ContentItem.fromKey(it) } ?: return null
                viewModel.createType = createType

                val navArguments = mutableMapOf<String, NavArgument>()
                // Types without a read fragment fall to else and return null; only the link type
                // carries nav arguments.
                val startDestinationResId = when (createType) {
                    is ContentItem.AiTextItem -> R.id.read_ai_text_fragment
                    is ContentItem.ImageItem -> R.id.read_image_fragment
                    is ContentItem.LinkItem -> {
                        // Defaults to false, so a plain link intent starts the link fragment with
                        // the YouTube argument set to false.
                        val isYoutube = intent.getBooleanExtra(LOCAL_YOUTUBE_KEY, false)
                        navArguments[LOCAL_YOUTUBE_KEY] = NavArgumentFactory.fromBoolean(isYoutube)
                        R.id.read_link_fragment
                    }

                    is ContentItem.SearchItem -> R.id.read_search_fragment
                    is ContentItem.TextItem -> R.id.read_text_fragment
                    else -> return null
                }

                // isRead and the ReadNavigator are set only after a start fragment has been found.
                createType.isRead = true
                viewModel.navigator = ReadNavigator(viewModel)
                NavigationRequest(
                    graphResId = R.xml.nav_create_read,
                    startDestinationResId = startDestinationResId,
                    navArguments = navArguments
                )
            }

            CREATE_SCRIPT_PATH -> {
                val fileUri = data.getQueryParameter(FILE_URI_KEY)
                val fileName =intent.getStringExtra(FILE_NAME_KEY)
                viewModel.navigator = ScriptNavigator(viewModel)
                // The script flow always uses a new FileItem and ignores the create_type query, so
                // the create_type=file from createFromFile has no effect here.
                val createType = ContentItem.FileItem()
                createType.selectVoice(fileUri ?: "")
                createType.originalTitle = fileName
                viewModel.createType = createType

                val styleJson = intent.getStringExtra(LOCAL_STYLE_JSON_KEY)
                viewModel.voiceSelection = if (styleJson != null) {
                    try {
                        Gsons.default.fromJson<GenerateStyleResult>(
                            styleJson,
                            object : TypeToken<GenerateStyleResult>() {}.type
                        )
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    } catch (e: JsonParseException) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }

                // For example, createScriptIntent adds no file_uri, so fileUri is null and the
                // flow starts at create_fragment.
                NavigationRequest(
                    graphResId = R.xml.nav_create_script,
                    startDestinationResId = if (fileUri.isNullOrEmpty()) {
                        R.id.create_fragment          // 没有 URI 走创建页面
                    } else {
                        R.id.script_generate_fragment     // 有 URI 走根据本地内容生成
                    }
                )
            }

            else -> null
        }
    }

    /**
     * Inflates the graph, overrides its start destination and attaches the nav arguments before
     * assigning it, because assigning navController.graph is what navigates to the start
     * destination.
     */
    private fun applyNavGraph(
        @NavigationRes graphResId: Int,
        @IdRes startDestinationResId: Int,
        navArguments: Map<String, NavArgument>?
    ) {
        val host = navHostFragment ?: return
        val navController = host.navController
        val inflater = navController.navInflater
        val graph = inflater.inflate(graphResId)
        graph.setStartDestination(startDestinationResId)

        if (navArguments != null) {
            // If the start id is not a node of this graph, the arguments are silently dropped.
            val destination = graph.findNode(startDestinationResId)
            if (destination != null) {
                navArguments.forEach { (name, navArgument) ->
                    destination.addArgument(name, navArgument)
                }
            }
        }
        navController.graph = graph
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Resolved before super.onCreate so that the optional transition and the status bar are
        // applied first. A null request still calls super.onCreate, which Android requires, and
        // then finishes without building any UI.
        val navigationRequest = resolveNavigation()
        if (navigationRequest == null) {
            super.onCreate(savedInstanceState)
            finish()
            return
        }
        navigationRequest.animations?.let { (enter, exit) ->
            overridePendingTransition(enter, exit)
        }
        applyStatusBar(statusBarColor = ContextCompat.getColor(app.koin.getApplication(), R.color.status_bar))
        super.onCreate(savedInstanceState)
        // The container is built in code with a fixed id, so a NavHostFragment restored by the
        // FragmentManager can be found again by that id.
        setContentView(FrameLayout(this).apply {
            id = R.id.record_flow_container
            setBackgroundColor(ContextCompat.getColor(app.koin.getApplication(), R.color.page_background))
        })
        // 创建 NavHostFragment，导航图随后设置
        val fragmentManager = supportFragmentManager
        // After recreation the FragmentManager already holds the host, and reusing it avoids
        // adding a second NavHostFragment to the same container.
        val restoredHost = fragmentManager.findFragmentById(R.id.record_flow_container) as? NavHostFragment
        // Created with 0 as its graph id, so the host has no graph until applyNavGraph sets one.
        val host = restoredHost ?: NavHostFragment.create(0)
        navHostFragment = host
        if (restoredHost == null) {
            // commitNow attaches the host synchronously, so its navController can be read in
            // applyNavGraph right below.
            fragmentManager.beginTransaction()
                .add(R.id.record_flow_container, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
        }
        // The graph is set on every onCreate, for a restored host too, from the freshly resolved
        // request.
        applyNavGraph(
            graphResId = navigationRequest.graphResId,
            startDestinationResId = navigationRequest.startDestinationResId,
            navArguments = navigationRequest.navArguments
        )
    }


}
