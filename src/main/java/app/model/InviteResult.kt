/*
 * Holds invite and membership details that Gson fills from snake_case JSON keys, where any field
 * may be absent and so null. The private numeric fields are read only through getters that turn
 * null into 0, so callers never see a missing count. Membership is read two ways: the private flag
 * string is compared with the companion constants by the is…Flag checks, while the public level
 * string is mapped to a billing cycle. Remaining advanced voice time is derived from the total and
 * used amounts.
 */
package app.model

import com.google.gson.annotations.SerializedName

// ===== Invite / Membership =====

data class InviteResult(
    @SerializedName("points")
    var _points: Int?,
    @SerializedName("points_is_free")
    var pointsIsFree: Boolean?,
    @SerializedName("invite_code")
    var inviteCode: String?,
    @SerializedName("invite_count")
    private val _inviteCount: Int?,
    @SerializedName("invite_user_total_count")
    private val _inviteUserTotalCount: Int?,
    @SerializedName("invite_user_left_days")
    private val _inviteUserLeftDays: Int?,
    @SerializedName("invite_user_free_days")
    private val _inviteUserFreeDays: Int?,
    @SerializedName("invite_user_adv_voice_time")
    private val _inviteUserAdvVoiceTime: Int?,
    @SerializedName("free_days")
    private val _freeDays: Int?,
    @SerializedName("invite_url")
    var inviteUrl: String?,
    @SerializedName("membership_status")
    var membershipStatus: String?,
    @SerializedName("membership_level")
    var membershipLevel: String?,
    @SerializedName("membership_end_time")
    var membershipEndTime: String?,
    @SerializedName("points_recover_tip")
    var pointsRecoverTip: String?,
    @SerializedName("description_member")
    var descriptionMember: String?,
    @SerializedName("adv_voice_time")
    private val _advVoiceTime: Int?,
    @SerializedName("adv_voice_total_time")
    private val _advVoiceTotalTime: Int?,
    @SerializedName("membership_uni_flag")
    private val _membershipFlag: String?,
    @SerializedName("invite_info")
    var inviteInfo: String?
) {
    fun getPointsOrZero(): Int = _points ?: 0
    fun getInviteCountOrZero(): Int = _inviteCount ?: 0
    fun getInviteUserTotalCountOrZero(): Int = _inviteUserTotalCount ?: 0
    fun getInviteUserLeftDaysOrZero(): Int = _inviteUserLeftDays ?: 0
    fun getInviteUserFreeDaysOrZero(): Int = _inviteUserFreeDays ?: 0
    fun getInviteUserAdvVoiceTimeOrZero(): Int = _inviteUserAdvVoiceTime ?: 0
    fun getFreeDaysOrZero(): Int = _freeDays ?: 0

    /**
     * Only a member, trial or days flag counts as effective; exp, non, null or any unrecognised
     * flag string yields false.
     */
    fun isEffectiveMember(): Boolean = isMemberFlag() || isTrialFlag() || isDaysFlag()

    /**
     * A missing flag (null) is treated the same as an explicit "non".
     */
    fun isNonFlag(): Boolean = _membershipFlag == null || NON == _membershipFlag
    fun isMemberFlag(): Boolean = MEMBER == _membershipFlag
    fun isExpFlag(): Boolean = EXP == _membershipFlag
    fun isTrialFlag(): Boolean = TRIAL == _membershipFlag
    fun isDaysFlag(): Boolean = DAYS == _membershipFlag

    fun isYearlyOrFreeTrial(): Boolean =
        membershipLevel == YEARLY || membershipLevel == FREE_TRIAL

    fun isMonthlyLevel(): Boolean = membershipLevel == MONTHLY_LEVEL
    /**
     * Level "yearly" or "free_trial" gives "annually", level "monthly" gives "monthly", and any
     * other level, including null, gives null.
     */
    fun getBillingCycle(): String? {
        return if (isYearlyOrFreeTrial()) {
            ANNUALLY
        } else if (isMonthlyLevel()) {
            MONTHLY
        } else {
            null
        }
    }

    fun getAdvVoiceTimeOrZero(): Int = _advVoiceTime ?: 0
    fun getAdvVoiceTotalTimeOrZero(): Int = _advVoiceTotalTime ?: 0

    /**
     * Missing values count as 0, and the result never goes negative: total 600 with 450 used gives
     * 150, while 700 used gives -100, raised to 0.
     */
    fun getRemainingAdvVoiceTime(): Int {
        val total = getAdvVoiceTotalTimeOrZero()
        val used = getAdvVoiceTimeOrZero()
        return (total - used).coerceAtLeast(0)
    }

    companion object {
        const val ACTIVE = "active"
        const val CANCELED = "canceled"
        const val GRACE_PERIOD = "grace_period"
        const val PAUSE = "pause"
        const val ANNUALLY = "annually"
        const val MONTHLY = "monthly"
        const val YEARLY = "yearly"
        /**
         * MONTHLY_LEVEL has the same text as MONTHLY; the first is compared against
         * membershipLevel, the second is returned as a billing cycle.
         */
        const val MONTHLY_LEVEL = "monthly"
        const val EXPIRED = "expired"
        const val NON = "non"
        const val MEMBER = "member"
        const val EXP = "exp"
        const val TRIAL = "trial"
        const val NEW_FREE = "new_free"
        const val FREE_TRIAL = "free_trial"
        const val NON_MEMBER = "non_member"
        const val DAYS = "days"
    }
}
