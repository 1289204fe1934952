/*
 * Declares the server's endpoints as a Retrofit interface. Each method returns an unexecuted Call
 * that the caller must enqueue or execute. Request models are serialized from the @Body parameter,
 * and responses are parsed into the named model type. Relative paths resolve against the base URL
 * of whichever Retrofit instance builds the implementation.
 */
package app.api

import com.weltenor.helpinghearts.campaigns.model.CampaignModel
import com.weltenor.helpinghearts.campaigns.model.QuoteModel
import com.weltenor.helpinghearts.forgotpassword.model.ForgotPasswordModel
import com.weltenor.helpinghearts.forgotpassword.model.ForgotPasswordRequest
import com.weltenor.helpinghearts.forgotpassword.model.ResetPasswordRequest
import com.weltenor.helpinghearts.login.model.LoginModel
import com.weltenor.helpinghearts.login.model.LoginRequest
import com.weltenor.helpinghearts.login.model.ResponseModel
import com.weltenor.helpinghearts.payment.model.CheckoutModel
import com.weltenor.helpinghearts.payment.model.CheckoutResponse
import com.weltenor.helpinghearts.payment.model.PaymentStatusRequest
import com.weltenor.helpinghearts.payment.model.PaymentStatusResponse
import com.weltenor.helpinghearts.profile.model.ProfileUpdateRequestModel
import com.weltenor.helpinghearts.signup.model.SignUpModel
import com.weltenor.helpinghearts.signup.model.SignUpRequest
import com.weltenor.helpinghearts.transaction.model.TransactionResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface ApiService {
    @POST("login")
    fun login(@Body loginRequest: LoginRequest): Call<LoginModel>

    /**
     * Sends no body, so the request carries only what the building client adds to every call.
     */
    @POST("logout")
    fun logout(): Call<ResponseModel>

    @POST("sign-up")
    fun signUp(@Body signUpRequest: SignUpRequest): Call<SignUpModel>

    @POST("checkout")
    fun checkout(@Body request: CheckoutModel): Call<CheckoutResponse>

    @POST("payment-status")
    fun getPaymentStatus(@Body request: PaymentStatusRequest): Call<PaymentStatusResponse>

    @POST("password/request-reset")
    fun requestPasswordReset(@Body forgotPasswordRequest: ForgotPasswordRequest): Call<ForgotPasswordModel>

    @POST("password/reset")
    fun resetPassword(@Body resetPasswordRequest: ResetPasswordRequest): Call<ResponseModel>

    @GET("quote")
    fun getQuote(): Call<QuoteModel>

    /**
     * The response is parsed straight into a list, so the server must return a bare JSON array,
     * not a wrapper object.
     */
    @GET("campaigns")
    fun getCampaigns(): Call<List<CampaignModel>>

    @GET("transaction-history")
    fun getTransactionHistory(): Call<TransactionResponse>

    @GET
    fun getTransactionsByUrl(@Url url: String): Call<TransactionResponse>

    @PUT("profile")
    fun updateProfile(@Body request: ProfileUpdateRequestModel): Call<ResponseModel>
}
