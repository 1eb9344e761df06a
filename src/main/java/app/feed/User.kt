/*
 * Defines a user record that is both a Room row and a Gson-mapped object, keeping the invite
 * details as raw JSON text in inviteInfo and decoding them on demand. equals and hashCode compare
 * only the profile fields, so rows that differ just in id or timestamps count as the same user.
 */
package app.feed

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.gson.AsString
import app.gson.Gsons
import app.model.InviteResult
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

@Entity(tableName = User.TABLE_NAME)
data class User(
    @PrimaryKey val id: Int = 0,

    @SerializedName("phone") val phone: String? = null,

    @SerializedName("user_avatar") val userAvatar: String? = null,

    @SerializedName("nick_name") val nickName: String? = null,

    @SerializedName("create_time") val createTime: String? = null,

    @SerializedName("update_time") val updateTime: String? = null,

    @SerializedName("user_id") val userId: String? = null,

    @SerializedName("user_mem") @AsString var inviteInfo: String? = null
) : BaseEntity {

    //备注
    var remark: String? = null

    // The names UserDaoImpl reads the columns by.
    val idValue get() = id
    val phoneValue get() = phone
    val userAvatarValue get() = userAvatar
    val nickNameValue get() = nickName
    val createTimeValue get() = createTime
    val updateTimeValue get() = updateTime
    val userIdValue get() = userId
    val inviteInfoValue get() = inviteInfo

    /**
     * Subclassed so the generic type InviteResult survives at runtime and Gson can read it through
     * type.
     */
    class UserMemTypeToken : TypeToken<InviteResult>()

    /**
     * Decodes inviteInfo on each call and returns null when inviteInfo is null or Gson rejects the
     * text, after printing the stack trace, so callers must handle null.
     */
    fun parseInviteInfo(): InviteResult? {
        return inviteInfo?.let {
            try {
                Gsons.default.fromJson<InviteResult>(it, UserMemTypeToken().type)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            } catch (e: JsonParseException) {
                e.printStackTrace()
                null
            }
        }
    }

    // Equality ignores id, createTime and updateTime
    override fun equals(other: Any?): Boolean {
        val user = other as? User ?: return false
        return phone == user.phone && userAvatar == user.userAvatar && userId == user.userId &&
            nickName == user.nickName && inviteInfo == user.inviteInfo
    }

    /**
     * Mixes the same five fields that equals compares, using 31 as the multiplier and 0 for null,
     * so equal users hash alike; remark is in neither.
     */
    override fun hashCode(): Int {
        var result = phone?.hashCode() ?: 0
        result = 31 * result + (userAvatar?.hashCode() ?: 0)
        result = 31 * result + (nickName?.hashCode() ?: 0)
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (inviteInfo?.hashCode() ?: 0)
        return result
    }

    companion object {
        const val TABLE_NAME = "user"
    }

}
