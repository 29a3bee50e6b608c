package app.api

/**
 * The app's API service under its other name.
 */
typealias TalraniaApi = ApiService
