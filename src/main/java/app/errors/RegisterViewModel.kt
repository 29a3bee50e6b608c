/*
 * Backs a registration form. start copies a RegisterUser into observable fields and loads the
 * country list, preselecting a country by locale. submitEnabled follows the name and birth date
 * fields, and validate enforces the birth date rule. loadData picks a language from the config and
 * writes the fields back into the same RegisterUser, which becomes the submit result, so start
 * must run before submit.
 */
package app.errors

import android.app.Application
import androidx.core.os.ConfigurationCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import app.cache2.ContentRepository
import app.livedata.EventUtils
import app.livedata.ReadOnlyObservableBoolean
import app.livedata.SingleLiveEvent
import app.livedata.getAppContext
import loader.ConfigLoader
import loader.Loader
import preferences.ViewModelPropertyFactory
import com.talrania.R
import com.talrania.user.model.Config
import com.talrania.user.model.Country
import com.talrania.user.model.Language
import com.talrania.user.model.RegisterUser
import java.util.Locale
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import org.threeten.bp.LocalDate

class RegisterViewModel(application: Application) : BaseRegisterViewModel<RegisterUser>(application),
  Loader<Unit, Config> by ConfigLoader(application) {

  private val languagePreference = ViewModelPropertyFactory.stringPreference(application, "locale", preferencesName = "user")
  private val selectedLanguage by languagePreference

  val firstName = ObservableField<String>()
  val lastName = ObservableField<String>()
  val country = ObservableField<Country>()
  val birthDate = ObservableField<LocalDate>()
  val countries = ObservableField<List<Country>>()

  /**
   * True only when a birth date is set and it falls after the day exactly thirteen years before
   * today; the dependency on birthDate makes it notify when the date changes.
   */
  val birthDateValid =
    object : ObservableBoolean(birthDate) {
      override fun get(): Boolean = birthDate.get() != null && LocalDate.now().minusYears(13).isBefore(birthDate.get())
    }

  /**
   * Country is not required here; set throws because the value is derived from the three fields.
   */
  override val submitEnabled: LiveData<Boolean> = ReadOnlyObservableBoolean.toLiveData(
    ReadOnlyObservableBoolean.toSource(
      object : ObservableBoolean(
        firstName,
        lastName,
        birthDate
      ) {
        override fun get(): Boolean = !firstName.get().isNullOrBlank() && !lastName.get().isNullOrBlank() && birthDate.get() != null

        override fun set(value: Boolean) = throw UnsupportedOperationException()
      })
  )

  val closeEvent = SingleLiveEvent<Unit>()

  /**
   * Set by start and mutated in place by loadData; reading it before start throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var registerUser: RegisterUser

  fun finishScreen() {
    EventUtils.fire(closeEvent)
  }

  fun start(registerUser: RegisterUser) {
    this.registerUser = registerUser

    firstName.set(registerUser.firstName)
    lastName.set(registerUser.lastName)
    country.set(registerUser.country)
    birthDate.set(registerUser.birthDate)

    // loadData(Unit, false) is the two-argument method delegated to ConfigLoader, not the
    // zero-argument override below.
    loadData(Unit, false).subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .map { it.countries }
      .subscribe({
        countries.set(it.sortedWith(CountryNameComparator()))

        // Fall back to France when the locale's country is not in the list
        val locale = selectedLanguage?.let { Locale(it) } ?: Locale.getDefault()
        // Matching runs on the unsorted list and ignores case; if neither code is present, country
        // becomes null and replaces the value seeded from registerUser.
        val country = it.find { country -> country.code.equals(locale.country, true) }
          ?: it.find { country -> country.code.equals(Locale.FRANCE.country, true) }
        this.country.set(country)
      }, {
        // The country list stays unset and the seeded country is kept
      })
      .addTo(disposables)

    super.start()
  }

  override fun validate(): Completable = Completable.fromAction {
    // Because isBefore is strict, someone born exactly thirteen years ago today passes, while a
    // birth date one day later is rejected.
    if (birthDate.get() == null || LocalDate.now().minusYears(13).isBefore(birthDate.get())) {
      throw ResourceException(R.string.register_select_birthday_warning)
    }
  }

  override fun loadData(): Single<RegisterUser> {
    val configRepository = ContentRepository.getInstance(getAppContext(this))

    return configRepository.config[Unit]
      .map { it.langs }
      .map {
        val current = ConfigurationCompat.getLocales(getAppContext(this).resources.configuration)[0]
        // If the primary locale is null the prefix is empty, so the first language with a non-null
        // code matches.
        val selectLanguage = it.firstOrNull { l -> l.code?.startsWith(current?.language ?: "", true) == true }
        selectLanguage ?: Language(1)
      }
      .flatMap {
        // The copy runs inside the chain, so the fields are read only after validate has passed.
        Single.fromCallable {
          registerUser.firstName = firstName.get()
          registerUser.lastName = lastName.get()
          registerUser.country = country.get()
          registerUser.birthDate = birthDate.get()
          registerUser.language = it
          registerUser
        }
      }
  }

  class CountryNameComparator : Comparator<Country> {
    /**
     * compareValues puts a null name before any non-null one.
     */
    override fun compare(country1: Country, country2: Country): Int = compareValues(country1.name, country2.name)
  }
}
