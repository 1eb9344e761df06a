/*
 * Shows a payment page that first asks the view model for membership status and then shows one of
 * four panels: the status area (loading or error), the pay panel with its product list, the trial
 * status, or the membership status. The chosen product is held only as a member-type string in
 * selectedProductId. The adapter, the price text and the submit step all match that string against
 * the shared products list. Submitting asks the view model for a pay order, and the returned
 * parameters go to WechatPay with payCallback. After a successful payment the products are
 * reloaded, and the productsResult observer picks the panel again.
 */
package com.talvaro.podcast.pay

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clipboard.AppInstallChecker
import app.clipboard.TimeUtils
import app.files.LayoutHelper
import app.files.withIoDispatcher
import app.koin.application as appContext
import app.koin.resources as resources2
import app.model.InviteResult
import app.model.Product
import app.pay.vm.PaymentViewModel
import app.pay.wechat.PayCallback
import app.pay.wechat.WechatPay
import app.resources.dpToPx
import app.resources.dpToPxInt
import app.config2.PageRoutes
import app.router.core.RouterExtensionsKt.startActivityPath
import app.toast.ToastUtils
import app.ui.widget.CenterImageSpan
import app.ui.widget.ShadowShapeBuilder
import app.ui.widget.ShadowShapeDrawable
import app.ui.widget.setClickAction
import com.talvaro.podcast.R
import com.talvaro.podcast.databinding.ActivityPaymentBinding
import app.binding.SelectedItemBinding as ItemPaymentProductBinding
import com.talvaro.viewbinding.viewBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import markdown.MarkDownWrapper

class PaymentActivity : AppCompatActivity() {

    /**
     * ActivityPaymentBinding::bind takes a view that is already inflated, so setContentView in
     * onCreate must run before the first access.
     */
    private val binding by viewBinding(ActivityPaymentBinding::bind)
    private val viewModel: PaymentViewModel by viewModels()
    /**
     * The one list behind the adapter, the price text and submitPay. Only the productsResult
     * observer replaces it; membershipResult leaves it unchanged.
     */
    private val products = mutableListOf<Product>()
    /**
     * The adapter and its holders read products and selectedProductId directly, so a change to
     * either needs a notify call before it shows on screen.
     */
    private val adapter = ProductAdapter()
    private val payHelper = WechatPay()
    /**
     * Every callback works through the submit button's loading flag. Through isSubmitLoading, that
     * flag also blocks product clicks.
     */
    private val payCallback = object : PayCallback {
        override fun onPayError(message: String?) {
            ToastUtils.showToast(R.string.i3)
            binding.paySubmitButton.loading = false
        }

        // Loading stays true here. The productsResult observer clears it once the reload arrives.
        override fun onPaySuccess(message: String?) {
            ToastUtils.showToast(R.string.I3)
            // Waits 3000 ms before reloading products, then lets the productsResult observer pick
            // the panel again. withIoDispatcher only wraps the delay, so the reload runs in
            // lifecycleScope's own context.
            lifecycleScope.launch {
                withIoDispatcher { delay(3000L) }
                viewModel.loadProducts()
            }
        }

        // A cancel only clears loading and shows no toast, unlike onPayError.
        override fun onPayCancel(message: String?) {
            binding.paySubmitButton.loading = false
        }

        // loading is already true from submitPay, so setting it again here has no visible effect
        // if the order request came first.
        override fun onPayStart() {
            binding.paySubmitButton.loading = true
        }
    }

    /**
     * 当前选中的商品类型，null表示未选择
     */
    private var selectedProductId: String? = null

    // 是否从克隆声音页面进入
    private val isFromCloneVoice by lazy {
        // When the intent has no data, the comparison is against null and gives false. A URI with
        // from=from_clone_voice gives true. The value is read once, and it forces the pay panel
        // even for members.
        val data = intent.data
        data?.getQueryParameter(EXTRA_FROM) == FROM_CLONE_VOICE
    }

    /**
     * Reads the button's own state, so any code that sets paySubmitButton.loading also changes
     * whether product rows accept clicks.
     */
    private val isSubmitLoading: Boolean
        get() = binding.paySubmitButton.loading

    /**
     * Registers the three LiveData observers against this activity's lifecycle. It runs before
     * setupViews and before the first load.
     */
    private fun observeViewModel() {
        binding.apply {
            viewModel.productsResult.observe(this@PaymentActivity) { result ->
                paySubmitButton.loading = false
                if (result == null) {
                    // Passing false makes the retry button call loadProducts rather than
                    // loadMembership.
                    showError(false)
                    return@observe
                }
                val (inviteResult, productList) = result
                // 接口返回数据
                products.clear()
                products.addAll(productList)
                // The order matters. The fallback in updateSelectionFromResult picks the first
                // product of the new list, and updatePriceText then reads that selection.
                updateSelectionFromResult(inviteResult)
                updatePriceText()
                adapter.notifyDataSetChanged()
                // The first branch wins. For example, a trial user who came from clone voice still
                // sees the pay panel, because isFromCloneVoice is tested before isTrialFlag.
                if (inviteResult.isNonFlag() || inviteResult.isExpFlag() || isFromCloneVoice) {
                    showPayContainer()
                } else if (inviteResult.isTrialFlag()) {
                    showTrialStatus(inviteResult)
                } else {
                    showMembershipStatus(inviteResult)
                }
            }
            viewModel.payParamsResult.observe(this@PaymentActivity) { params ->
                if (params != null && params.hasAllFields()) {
                    payHelper.pay(
                        params.getAppIdOrEmpty(),
                        params.getPartnerIdOrEmpty(),
                        params.getPrepayIdOrEmpty(),
                        params.getPackageValueOrEmpty(),
                        params.getNonceStrOrEmpty(),
                        params.getTimestampOrEmpty(),
                        params.getSignOrEmpty(),
                        payCallback
                    )
                } else {
                    // Fallback error handling
                    ToastUtils.showToast(R.string.i3)
                    paySubmitButton.loading = false
                }
            }

            // Chooses the panel in the same order as productsResult but keeps the current
            // products. A null result passes true, so the retry reloads membership.
            viewModel.membershipResult.observe(this@PaymentActivity) { inviteResult ->
                paySubmitButton.loading = false
                if (inviteResult == null) {
                    showError(true)
                    return@observe
                }
                // Matches the new membershipLevel against whatever products already holds. The
                // price text is not refreshed here.
                updateSelectionFromResult(inviteResult)
                adapter.notifyDataSetChanged()
                if (inviteResult.isNonFlag() || inviteResult.isExpFlag() || isFromCloneVoice) {
                    showPayContainer()
                } else if (inviteResult.isTrialFlag()) {
                    showTrialStatus(inviteResult)
                } else {
                    showMembershipStatus(inviteResult)
                }
            }
        }
    }

    private fun setupViews() {
        binding.apply {
            backButton.setClickAction { finish() }
            // LinkMovementMethod is what routes touches to the ClickableSpan in tvProtocol. The
            // transparent highlight hides the pressed-span background.
            tvProtocol.movementMethod = LinkMovementMethod.getInstance()
            tvProtocol.highlightColor = Color.TRANSPARENT
            val protocolText = SpannableStringBuilder().apply {
                append(resources2.getString(R.string.w3))
                val protocolSpan = ProtocolClickableSpan {
                    startActivityPath(this@PaymentActivity, resources2.getString(R.string.g8))
                }
                // start is taken after the w3 text, so only the appended x3 part is clickable.
                val start = length
                append(resources2.getString(R.string.x3))
                setSpan(protocolSpan, start, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            // SpannedString freezes the built text into an immutable copy for the view.
            tvProtocol.text = SpannedString(protocolText)

            val journalText = SpannableStringBuilder().apply {
                append(resources2.getString(R.string.r3))
                // The drawable needs bounds for the image span to measure it; here they are a 16dp
                // square.
                val iconSize = 16f.dpToPxInt()
                val image = ContextCompat.getDrawable(
                    appContext,
                    R.drawable.T1
                )?.apply {
                    setBounds(0, 0, iconSize, iconSize)
                }
                // If the drawable is missing, no placeholder is added and r3 runs straight into
                // s3.
                image?.let {
                    val imageSpan = CenterImageSpan(it)
                    val start = length
                    // The single space is the character the image span draws over.
                    append(" ")
                    setSpan(imageSpan, start, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                append(resources2.getString(R.string.s3))
            }
            tvJournal.text = SpannedString(journalText)

            // The trial, membership and pay panels each get the same underlined y3 label. The
            // UnderlineSpan only styles it; the click on the whole view opens the same g8 route as
            // the protocol span.
            val protocolLink = SpannableStringBuilder().apply {
                val underlineSpan = UnderlineSpan()
                val start = length
                append(resources2.getString(R.string.y3))
                setSpan(underlineSpan, start, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            trialBottomProtocolText.text = SpannedString(protocolLink)
            trialBottomProtocolText.setClickAction(action = {
                startActivityPath(
                    this@PaymentActivity,
                    resources2.getString(R.string.g8)
                )
            })

            val protocolLink2 = SpannableStringBuilder().apply {
                val underlineSpan = UnderlineSpan()
                val start = length
                append(resources2.getString(R.string.y3))
                setSpan(underlineSpan, start, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            membershipBottomProtocolText.text = SpannedString(protocolLink2)
            membershipBottomProtocolText.setClickAction(action = {
                startActivityPath(
                    this@PaymentActivity,
                    resources2.getString(R.string.g8)
                )
            })

            val protocolLink3 = SpannableStringBuilder().apply {
                val underlineSpan = UnderlineSpan()
                val start = length
                append(resources2.getString(R.string.y3))
                setSpan(underlineSpan, start, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            payBottomProtocolText.text = SpannedString(protocolLink3)
            payBottomProtocolText.setClickAction(action = {
                startActivityPath(
                    this@PaymentActivity,
                    resources2.getString(R.string.g8)
                )
            })

            // tvUntil and tvUntil2 get identical backgrounds: the z and w0 colors, orientation 0,
            // 12dp radius. Each view gets its own drawable instance.
            val backgroundBuilder = ShadowShapeBuilder()
            backgroundBuilder.setColors(
                listOf(
                    ContextCompat.getColor(appContext, R.color.z),
                    ContextCompat.getColor(appContext, R.color.w0),
                )
            )
            backgroundBuilder.setOrientation(0)
            backgroundBuilder.setRadius(12f.dpToPx())
            tvUntil.background = ShadowShapeDrawable(backgroundBuilder)

            val background2Builder = ShadowShapeBuilder()
            background2Builder.setColors(
                listOf(
                    ContextCompat.getColor(appContext, R.color.z),
                    ContextCompat.getColor(appContext, R.color.w0),
                )
            )
            background2Builder.setOrientation(0)
            background2Builder.setRadius(12f.dpToPx())
            tvUntil2.background = ShadowShapeDrawable(background2Builder)

            val gradient = ShadowShapeBuilder()
            gradient.setColors(
                listOf(
                    ContextCompat.getColor(appContext, R.color.s1),
                    ContextCompat.getColor(appContext, R.color.P0)
                )
            )
            // The container uses orientation 1 and a 20dp radius with the s1 and P0 colors, unlike
            // the two tvUntil backgrounds.
            gradient.setOrientation(1)
            gradient.setRadius(20f.dpToPx())
            container.background = ShadowShapeDrawable(gradient)

            // 邀请好友
            inviteButton.setClickAction { startActivityPath(this@PaymentActivity, PageRoutes.invitePage()) }
            // Switches to the pay panel without reloading anything, using the products already
            // loaded.
            productButton.setClickAction { showPayContainer() }

            rvProduct.layoutManager = LinearLayoutManager(this@PaymentActivity)
            // Each row gets 5dp above and below it (see ProductSpacingDecoration).
            rvProduct.addItemDecoration(ProductSpacingDecoration())
            rvProduct.adapter = adapter
            // If shouldAlwaysShow is true, the dialog appears on every tap. Otherwise it appears
            // only while tvProtocol is unchecked. In both cases confirming checks the box and then
            // calls submitPay.
            paySubmitButton.setClickAction(action = {
                if (PayProtocolDialogFragment.shouldAlwaysShow()) {
                    PayProtocolDialogFragment.show(supportFragmentManager) {
                        tvProtocol.isChecked = true
                        submitPay()
                    }
                    return@setClickAction
                }
                // 未同意隐私政策
                if (tvProtocol.isChecked.not()) {
                    PayProtocolDialogFragment.show(supportFragmentManager) {
                        tvProtocol.isChecked = true
                        submitPay()
                    }
                    return@setClickAction
                }
                submitPay()
            })
        }
    }

    /**
     * Leaves only the status area with its loading view visible. loadMembership then answers
     * through the membershipResult observer, which chooses the next panel.
     */
    private fun showLoadingState() {
        binding.apply {
            payContainer.visibility = View.GONE
            trialContainer.visibility = View.GONE
            membershipContainer.visibility = View.GONE
            statusContainer.visibility = View.VISIBLE
            errorLayout.visibility = View.GONE
            loadingView.visibility = View.VISIBLE
        }
        viewModel.loadMembership()
    }

    /**
     * Compares case-insensitively, so a selection of "VIP" matches a product type of "vip". A null
     * selection matches no product with a non-null type.
     */
    private fun isProductSelected(product: Product): Boolean =
        selectedProductId.equals(product.memberTypeValue, ignoreCase = true)

    /**
     * The WeChat check comes first, so without the app nothing else runs. A missing selection or a
     * blank product id returns silently, without touching loading.
     */
    private fun submitPay() {
        if (!AppInstallChecker.INSTANCE.isWeChatInstalled()) {
            ToastUtils.showToast(R.string.T2)
            return
        }
        // If several products share the selected type, the first one in the list is paid for.
        val selectedProduct = products.firstOrNull { isProductSelected(it) } ?: return
        if (selectedProduct.productIdValue.isBlank()) return
        // Loading is set before the request, so the payParamsResult observer or payCallback must
        // later clear it.
        binding.paySubmitButton.loading = true
        viewModel.requestPayOrder(selectedProduct.productIdValue)
    }

    private fun setSelectedProduct(product: Product, value: Boolean) {
        // Storing the type rather than a position lets the selection survive when productsResult
        // replaces the list with matching types.
        selectedProductId = product.memberTypeValue
    }

    private fun showError(isInvite: Boolean) {
        binding.apply {
            payContainer.visibility = View.GONE
            trialContainer.visibility = View.GONE
            membershipContainer.visibility = View.GONE
            statusContainer.visibility = View.VISIBLE
            errorLayout.visibility = View.VISIBLE
            loadingView.visibility = View.GONE
            // The listener is replaced on every call, so the isInvite of the latest error decides
            // what the retry reloads. The retry keeps the status area visible and swaps the error
            // view for the loading view.
            errorRetryBtn.setClickAction {
                errorLayout.visibility = View.GONE
                loadingView.visibility = View.VISIBLE
                if (isInvite) {
                    viewModel.loadMembership()
                } else {
                    viewModel.loadProducts()
                }
            }
        }
    }

    // 会员状态
    private fun showMembershipStatus(inviteResult: InviteResult) {
        binding.apply {
            statusContainer.visibility = View.GONE
            payContainer.visibility = View.GONE
            trialContainer.visibility = View.GONE
            membershipContainer.visibility = View.VISIBLE
            // max is set before progress because ProgressBar clamps progress to its current max.
            // With a total of 0, progress is shown as 0.
            progressBar2.max = inviteResult.getAdvVoiceTotalTimeOrZero()
            progressBar2.progress = inviteResult.getRemainingAdvVoiceTime()
            currentUsage2.text = getString(R.string.J3, inviteResult.getRemainingAdvVoiceTime())
            totalUsage2.text = getString(R.string.J3, inviteResult.getAdvVoiceTotalTimeOrZero())
            inviteUsage2.text = getString(R.string.L3, inviteResult.getInviteUserAdvVoiceTimeOrZero())
            // A null descriptionMember sets null text, which clears whatever tvJournal2 showed
            // before.
            tvJournal2.text =
                inviteResult.descriptionMember?.let { MarkDownWrapper.toMarkdown2(it) }
            membershipMembershipTitle.visibility = View.VISIBLE
            membershipMembershipExpireTime.visibility = View.VISIBLE

            // A null end time leaves an empty date inside the m3 text.
            val date = inviteResult.membershipEndTime?.let {
                TimeUtils.INSTANCE.formatIsoDate(it)
            }.orEmpty()
            val days = inviteResult.getInviteUserFreeDaysOrZero()
            // The n3 part is added only for a positive count. With 0 free days the text is just
            // the m3 line.
            val text = buildString {
                append(getString(R.string.m3, date))
                if (days > 0) {
                    append(getString(R.string.n3, days))
                }
            }
            membershipMembershipExpireTime.text = text
        }
    }

    /**
     * Only switches visibility and starts no load. The list shows whatever products currently
     * holds.
     */
    private fun showPayContainer() {
        binding.apply {
            statusContainer.visibility = View.GONE
            trialContainer.visibility = View.GONE
            membershipContainer.visibility = View.GONE
            payContainer.visibility = View.VISIBLE
        }
    }

    private fun updatePriceText() {
        val selected = products.firstOrNull { isProductSelected(it) }
        // With no selected product, for example an empty list, the previous price text stays in
        // place.
        if (selected != null) {
            binding.tvPrice.text = MarkDownWrapper.toMarkdown2(selected.descriptionPurchaseValue)
        }
    }

    private fun updateSelectionFromResult(inviteResult: InviteResult) {
        // 如果接口返回了会员类型，设置为选中状态
        selectedProductId = inviteResult.membershipLevel

        // 如果没有找到匹配的商品，选择第一个
        if (products.none { isProductSelected(it) }) {
            products.firstOrNull()?.let { setSelectedProduct(it, true) }
        }
    }

    /**
     * Mirrors showMembershipStatus for the trial views, but uses M3 for the expiry line and
     * tvJournal3 for the description.
     */
    private fun showTrialStatus(inviteResult: InviteResult) {
        binding.apply {
            statusContainer.visibility = View.GONE
            membershipContainer.visibility = View.GONE
            payContainer.visibility = View.GONE
            trialContainer.visibility = View.VISIBLE
            progressBar.max = inviteResult.getAdvVoiceTotalTimeOrZero()
            progressBar.progress = inviteResult.getRemainingAdvVoiceTime()

            currentUsage.text = getString(R.string.J3, inviteResult.getRemainingAdvVoiceTime())
            totalUsage.text = getString(R.string.J3, inviteResult.getAdvVoiceTotalTimeOrZero())
            inviteUsage.text = getString(R.string.L3, inviteResult.getInviteUserAdvVoiceTimeOrZero())
            tvJournal3.text =
                inviteResult.descriptionMember?.let { MarkDownWrapper.toMarkdown2(it) }
            trialMembershipTitle.visibility = View.VISIBLE
            trialMembershipExpireTime.visibility = View.VISIBLE

            val date = inviteResult.membershipEndTime?.let {
                TimeUtils.INSTANCE.formatIsoDate(it)
            }.orEmpty()
            val days = inviteResult.getInviteUserFreeDaysOrZero()
            val text = buildString {
                append(getString(R.string.M3, date))
                if (days > 0) {
                    append(getString(R.string.n3, days))
                }
            }
            trialMembershipExpireTime.text = text
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so this exit animation replaces the default one.
        overridePendingTransition(0, R.anim.l)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LayoutHelper.setEdgeToEdge(this, isFontDark = 0)
        // Set before super.onCreate together with edge-to-edge, so the entering transition and the
        // window style apply from the start.
        overridePendingTransition(R.anim.j, 0)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.o)

        // Apply bottom insets manually for the specific views
        LayoutHelper.setOnApplyInsets(binding.root) { _, bottomInset ->
            binding.trialScrollView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Margins are assigned, not added to, so repeated inset callbacks don't pile up.
                // Example: a 48px inset at density 3 gives 30 + 48 = 78px.
                bottomMargin = 10f.dpToPxInt() + bottomInset
            }
            binding.trialBottomProtocolText.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = 10f.dpToPxInt() + bottomInset
            }
            binding.membershipBottomProtocolText.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = 10f.dpToPxInt() + bottomInset
            }
            binding.payBottomProtocolText.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = bottomInset + 10f.dpToPxInt()
            }
        }
        // Observers come before any load, views and listeners before data arrives, and the pay
        // helper is registered before a payment can start. showLoadingState comes last because it
        // fires the first request.
        observeViewModel()
        setupViews()
        payHelper.register(this)
        showLoadingState()
    }

    override fun onDestroy() {
        // Paired with register in onCreate, and runs before super.onDestroy.
        payHelper.unregister()
        super.onDestroy()
    }

    private class ProductSpacingDecoration : RecyclerView.ItemDecoration() {
        private val spacing = 5f.dpToPxInt()
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Spacing goes on both sides of every row, so neighbors sit 10dp apart and the list
            // ends get 5dp.
            outRect.set(0, spacing, 0, spacing)
        }
    }

    /**
     * An inner class, so it reads the activity's products, selection, adapter and loading state
     * directly.
     */
    private inner class ProductHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding by viewBinding(ItemPaymentProductBinding::bind)

        fun bind(product: Product) {
            binding.apply {
                // Both the row and the icon take the selected state, for their state-based
                // drawables.
                root.isSelected = isProductSelected(product)
                selectedIcon.isSelected = isProductSelected(product)
                title.text = product.productNameValue
                description.text = product.productNameDescValue

                // The listener is set on each bind, so it captures the product currently bound to
                // this row.
                root.setClickAction {
                    // 已经选中或提交中，不允许点击
                    if (isProductSelected(product) || isSubmitLoading) return@setClickAction
                    // The old index must be found before the selection changes; afterwards
                    // indexOfFirst would return the new row.
                    val previousIndex = products.indexOfFirst { isProductSelected(it) }
                    setSelectedProduct(product, true)
                    // 刷新之前选中的项
                    if (previousIndex != -1) {
                        adapter.notifyItemChanged(previousIndex)
                    }
                    // 刷新当前选中的项
                    adapter.notifyItemChanged(bindingAdapterPosition)
                    // 更新底部价格文本
                    updatePriceText()
                }
            }
        }
    }

    private inner class ProductAdapter : RecyclerView.Adapter<ProductHolder>() {
        override fun onBindViewHolder(holder: ProductHolder, position: Int) {
            // getOrNull skips binding for a position past the end of the list instead of throwing.
            products.getOrNull(position)?.let { holder.bind(it) }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ProductHolder {
            return ProductHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.K0, parent, false)
            )
        }

        override fun getItemCount(): Int = products.size
    }

    /**
     * onClick(View) satisfies both ClickableSpan and View.OnClickListener, so the same block
     * serves either use.
     */
    private class ProtocolClickableSpan(private val block: (View) -> Unit) : ClickableSpan(), View.OnClickListener {
        override fun onClick(widget: View) {
            block(widget)
        }

        /**
         * Does not call super, so the default link color is replaced by the core module's color a,
         * with underline kept.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(appContext, com.talvaro.core.R.color.a)
            ds.isUnderlineText = true
        }
    }

    companion object {
        /**
         * EXTRA_FROM is the query parameter that isFromCloneVoice reads, and FROM_CLONE_VOICE is
         * the value it compares against.
         */
        const val PATH = "/payment"
        const val EXTRA_FROM = "from"
        const val FROM_CLONE_VOICE = "from_clone_voice"
    }
}
