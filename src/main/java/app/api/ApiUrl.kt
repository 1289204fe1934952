/*
 * Holds the API's fixed strings: the base URL, the name of the system property that overrides it,
 * and the path of the first history page.
 */
package app.api

/**
 * The API's base URL as the app gives it. Runs and tests point the app at another server with the
 * system property named by API_URL_PROPERTY (see RetrofitClient.Builder.build).
 */
const val BASE_URL = "https://api.example/api/v1/"

const val API_URL_PROPERTY = "helpinghearts.api.url"

/** The first page of the donation history; later pages come from the answers' next_page_url. */
const val URL_TRANSACTIONS_PER_PAGE = "transaction-history"
