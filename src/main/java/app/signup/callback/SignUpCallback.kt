/*
 * Maps the sign-up response onto the repository's streams. A 200 publishes the body and, when it
 * is present, first stores its name, token and email in LoginState. A 422 publishes a SignUpError
 * built from the server's JSON, and other codes publish a fixed failure text. A transport failure
 * posts "No Network" to a separate message stream.
 */
package app.signup.callback

import android.util.Log
import app.core.LoginState
import com.weltenor.helpinghearts.login.model.LoginModel
import com.weltenor.helpinghearts.signup.model.SignUpError
import com.weltenor.helpinghearts.signup.model.SignUpModel
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SignUpCallback(private val viewModel: SignUpRepository): Callback<SignUpModel> {
    override fun onResponse(call: Call<SignUpModel>, response: Response<SignUpModel>) {
        when(response.code()){
            200 -> {
                Log.d(viewModel.tag, "Response " + response.body())
                // LoginState is set before signUpLiveData, so sign-up observers can already read
                // the logged-in user.
                response.body()?.let { signUp ->
                    val loginUser = LoginModel()
                    loginUser.name = signUp.name
                    loginUser.accessToken =  signUp.accessToken
                    loginUser.email = signUp.email
                    LoginState.loginState.value = loginUser
                }
                viewModel.signUpLiveData.value = response.body()
            }
            422 -> {
                val errorMessage = SignUpError()
                var message = response.message()
                try {
                    response.errorBody()?.let {
                        // The message falls back in steps: if "message" parses but errors.email is
                        // missing, the catch shows the server message; if reading or parsing fails
                        // before that, the HTTP status text is used.
                        val error = JSONObject(it.string())
                        Log.e(viewModel.tag, "Error " + error.getString("message"))
                        message = error.getString("message")
                        val error_detail = error.getJSONObject("errors");
                        val err = error_detail.getJSONArray("email").get(0)
                        errorMessage.message = err as String
                    } ?: return
                } catch (e: JSONException) {
                    Log.e(viewModel.tag, e.toString())
                    errorMessage.message = message
                } catch (e: IOException) {
                    Log.e(viewModel.tag, e.toString())
                    errorMessage.message = message
                }
                viewModel.errorLiveData.value = errorMessage
            }
            else -> {
                val errorMessage = SignUpError()
                errorMessage.message = "Sign Up failed"
                viewModel.errorLiveData.value = errorMessage
            }
        }
    }

    override fun onFailure(call: Call<SignUpModel>, t: Throwable) {
        viewModel.messageLiveData.value = "No Network"
    }

}
