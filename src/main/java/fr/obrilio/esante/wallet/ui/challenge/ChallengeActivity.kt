package fr.obrilio.esante.wallet.ui.challenge

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.auth.session.AppResetter
import app.auth.model.ChallengeData
import app.auth.model.UserDataStore
import f.a.a.a.m.challenge.ChallengeCode
import f.a.a.a.m.challenge.ChallengeDetails
import f.a.a.a.m.challenge.ChallengeModel
import f.a.a.a.m.challenge.ChallengeStatus
import f.a.a.a.m.dialog.ActivityDialog
import f.a.a.a.m.dialog.DialogPosition
import f.a.a.a.m.dialog.TitledDialog
import app.sellerel.SelleRelHandler
import f.a.a.wallet.prefs.PreferencesStore
import app.ui.base.BaseActivity
import app.ui.base.NavigationFragment
import app.challenge.ChallengeHostFragment
import app.challenge.IdProviderHostFragment
import fr.obrilio.esante.wallet.AppLifecycleObserver
import fr.obrilio.esante.wallet.MainActivity
import fr.obrilio.esante.wallet.ciba.R
import fr.obrilio.esante.wallet.receiver.RejectChallengeReceiver
import me.leolin.shortcutbadger.ShortcutBadger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject

/**
 * Activité de défi et d'authentification ou de déconnexion du portefeuille.
 *
 */
class ChallengeActivity : BaseActivity() {

    /**
     * Objet graphique courant de l'activité. Une interface [NavigationFragment].
     *
     */
    private var currentFragment: NavigationFragment? = null

    /**
     * Représentation de l'état courant de l'activité.
     *
     */
    private var currentTag: String? = NO_FRAGMENT_TAG

    /**
     * Instance du [PreferencesStore]
     */
    private val cacheLazy by inject<PreferencesStore>()

    companion object {

        /**
         * Clé d'accès au _tag_ de l'état courant de l'activité.
         *
         */
        private const val CURRENT_FRAGMENT_TAG = "CURRENT_TAG"

        /**
         * _Tag_ courant attribué à la valeur nulle.
         *
         */
        private const val NO_FRAGMENT_TAG = "NO_FRAGMENT"

        /**
         * Clé d'accès à la notification du défi.
         *
         */
        private const val NOTIFICATION_ID = "notificationId"

        /**
         * Clé d'accès aux données du défi.
         *
         */
        private const val CHALLENGE_DATA = "challengeData"

        /**
         * _Tag_ du fragment de défi.
         *
         */
        private const val CHALLENGE_ROOT_FRAGMENT_TAG = "ChallengeRootFragment"

        /**
         * _Tag_ du fragment du fournisseur d'identité.
         *
         */
        private const val IDP_ROOT_FRAGMENT_TAG = "IdProRootFragment"

        /**
         * Hôte des liens ouvrant le fragment du fournisseur d'identité.
         *
         */
        private const val IDP_HOST = "wallet.example"

        /**
         * Instance courante de l'activité, nulle lorsque l'activité est détruite.
         */
        var instance: ChallengeActivity? = null

        /**
         * Crée l'intent propre à l'activité de défi. Attache, à travers _Extra_, l'identifiant de la notification
         * et la variable contenant les informations du défi.
         *
         * @param context contexte de l'application.
         * @param notificationId identifiant de la notification du défi.
         * @param challengeData données du défi.
         */
        @JvmStatic
        fun createIntent(context: Context, notificationId: Int?, challengeData: ChallengeData): Intent {
            val newIntent = Intent(context, ChallengeActivity::class.java)
            // A null notificationId is stored as a null extra, which getIntExtra reads back as -1.
            newIntent.putExtra(NOTIFICATION_ID, notificationId)
            newIntent.putExtra(CHALLENGE_DATA, challengeData)
            return newIntent
        }
    }

    /**
     * Récupère l'intent avec lequel l'activité a été créée et annule la notification associée.
     *
     * Ouvre le fragment [IdProviderHostFragment] si l'intent vise l'hôte du fournisseur d'identité.
     * Sinon, enregistre le défi reçu et ouvre le fragment [ChallengeHostFragment] qui contiendra les fonctions
     * de consultation, validation ou refus du défi.
     *
     */
    private fun handleIntent() {
        // Without a notification id this is -1, and cancelling that id has no visible effect.
        val notificationId = intent.getIntExtra(NOTIFICATION_ID, -1)
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(notificationId)
        // Below API 26 the badge is set to the count of notifications still shown after the cancel
        // above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Update the launcher badge with the remaining notifications
            ShortcutBadger.applyCount(this, manager.activeNotifications.size)
        }
        val cardTag = when {
            // Links to this host skip the challenge extra entirely and store no challenge.
            intent?.data?.host == IDP_HOST -> {
                IDP_ROOT_FRAGMENT_TAG
            }
            else -> {
                // A missing or wrongly typed extra gives null here, and the challenge fragment is
                // still shown.
                val challengeData = intent.getSerializableExtra(CHALLENGE_DATA) as? ChallengeData
                if (challengeData != null) {
                    // The event is posted before the challenge is stored, so subscribers running
                    // on the posting thread still see the previous value of currentChallenge.
                    EventBus.getDefault().post(ChallengeModel())
                    // Store pending challenge
                    UserDataStore.currentChallenge = challengeData
                }
                // The extra is dropped once read, so a recreated activity, which is handed the
                // same intent again, does not post the event or store the challenge a second time.
                intent.removeExtra(CHALLENGE_DATA)
                CHALLENGE_ROOT_FRAGMENT_TAG
            }
        }
        showFragment(cardTag, true)
    }

    /**
     * Affiche l'un des fragments [ChallengeHostFragment] ou [IdProviderHostFragment].
     *
     * @param tag identifiant du fragment.
     * @param show affiche ou cache le fragment courant.
     * @return faux si le fragment existant a été caché.
     */
    fun showFragment(tag: String, show: Boolean): Boolean {
        var isShown = true
        var fragment = supportFragmentManager.findFragmentByTag(tag)
        val transaction = supportFragmentManager.beginTransaction()
        // Every attached fragment is removed in this transaction, including one found by the tag
        // above, so the container holds at most the fragment added below.
        supportFragmentManager.fragments.forEach {
            transaction.remove(it)
        }
        if (fragment == null) {
            val challengeFragment: Fragment
            // Any tag other than the two known ones falls back to ChallengeHostFragment.
            when (tag) {
                CHALLENGE_ROOT_FRAGMENT_TAG -> {
                    challengeFragment = ChallengeHostFragment()
                }
                IDP_ROOT_FRAGMENT_TAG -> {
                    challengeFragment = IdProviderHostFragment()
                }
                else -> {
                    challengeFragment = ChallengeHostFragment()
                }
            }
            transaction.add(R.id.challenge_container, challengeFragment, tag)
            transaction.commit()// Add the fragment
            fragment = challengeFragment
        } else {
            if (!show) {
                // The found fragment is also removed above, so the container ends up empty and
                // false is returned.
                transaction.hide(fragment)
                transaction.commit()
                isShown = false
            } else {
                // The found fragment was removed above, so a fresh instance is added under the
                // same tag and the earlier fragment's state is not kept.
                transaction.show(fragment)
                val hostFragment: Fragment
                when (tag) {
                    CHALLENGE_ROOT_FRAGMENT_TAG -> {
                        hostFragment = ChallengeHostFragment()
                    }
                    IDP_ROOT_FRAGMENT_TAG -> {
                        hostFragment = IdProviderHostFragment()
                    }
                    else -> {
                        hostFragment = ChallengeHostFragment()
                    }
                }
                transaction.add(R.id.challenge_container, hostFragment, tag)
                transaction.commit()
                fragment = hostFragment
            }
        }

        // A fragment that is not a NavigationFragment leaves currentFragment pointing at the
        // previous one, whose title is then reused.
        if (fragment is NavigationFragment) {
            currentFragment = fragment
        }
        currentFragment?.getCurrentTitle()?.let { title = it }

        // Change fragment
        currentTag = tag

        return isShown
    }

    /**
     * Ramène la page principale au premier plan si l'application y est, puis ferme l'activité.
     *
     */
    fun returnToMain() {
        // Only bring the main screen to front when the app is in foreground
        if (AppLifecycleObserver.isForeground) {
            val mainIntent = Intent(this, MainActivity::class.java)
            // Brings an existing MainActivity instance forward instead of starting a new one.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(mainIntent)
        }
        // Destroy activity
        finish()
    }

    /**
     * Gère le retour arrière : le retour de l'activité n'est effectué que si le fragment courant
     * ne l'a pas déjà géré. Sans fragment courant, rien n'est fait.
     *
     */
    override fun onBackPressed() {
        currentFragment?.let {
            if (!it.navigateBack()) {
                super.onBackPressed()
            }
        }
    }

    /**
     * Crée l'activité.
     * Extrait, du _bundle_, le _tag_ du fragment courant, puis traite l'intent reçu.
     *
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        // Set default theme
        setTheme(R.style.NoActionBar)
        super.onCreate(savedInstanceState)
        instance = this
        // Set layout
        setContentView(R.layout.activity_challenge)

        // Restore fragment tag if available
        currentTag = savedInstanceState?.getSerializable(CURRENT_FRAGMENT_TAG) as? String

        // Runs on every creation, including recreation, and replaces the restored tag with the one
        // chosen from the intent.
        handleIntent()
    }

    /**
     * Détruit l'activité.
     * Remet l'instance statique à nulle et désinscrit l'activité de l'_event bus_.
     *
     */
    override fun onDestroy() {
        super.onDestroy()
        instance = null
        // Registration only happens in onResume, so an activity destroyed before resuming is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Récupère le nouvel intent replacé dans la _stack_ de l'activité.
     * Remplace l'intent avec lequel l'activité a été créée.
     *
     * @param intent intention.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Without this, getIntent would still return the first intent and handleIntent would
        // process it again.
        setIntent(intent)
        handleIntent()
    }

    /**
     * Reprend l'activité.
     * Ferme l'activité si un défi a été manqué, met à jour le titre et inscrit l'activité à l'_event bus_.
     *
     */
    override fun onResume() {
        // finish does not stop this method; super.onResume must still run, and registration below
        // still happens.
        if (SelleRelHandler.handleSelleRel(this))
            finish()
        super.onResume()
        currentFragment?.getCurrentTitle()?.let { title = it }

        // onResume runs on every return to the foreground, and EventBus rejects registering the
        // same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Sauvegarde l'état de l'activité dans le _bundle_.
     * Sauvegarde l'objet _tag_ du fragment courant.
     *
     * @param outState rassemblement de données.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(CURRENT_FRAGMENT_TAG, currentTag)
        super.onSaveInstanceState(outState)
    }

    /**
     * Retourne à la page principale à la fin du défi.
     * Attend le signal d'un _event bus_ de la fin du défi.
     *
     * @param challengeFinished acte de la fin du défi.
     */
    @Suppress("UNUSED_PARAMETER")
    @Subscribe
    fun onChallengeFinishedEvent(challengeFinished: ChallengeDetails) {
        returnToMain()
    }

    /**
     * Retourne à la page principale à la réception d'un défi rejeté.
     * Attend le signal d'un _event bus_ du rejet du défi. S'il n'y a plus de défi ou que la notification
     * entrante correspond à l'identité du défi alors l'activité courante prend fin.
     *
     * @param rejected acte du rejet du défi.
     */
    @Subscribe
    fun onChallengeRejectedEvent(rejected: ChallengeCode) {
        // A rejection aimed at another challenge is ignored while a different one is pending.
        if (UserDataStore.currentChallenge == null || UserDataStore.currentChallenge?.notificationId == rejected.code) {
            returnToMain()
        }
    }

    /**
     * Modifie le texte de barre d'action l'activité.
     * Un signal d'un _event bus_ est attendu pour marquer le changement du titre de la barre d'action.
     *
     * @param event informations du changement contenant le titre et la référence de l'activité.
     */
    @Subscribe
    fun onChangeTitleEvent(event: TitledDialog) {
        // Events aimed at another activity are ignored.
        if (event.activity == this) {
            title = event.title
        }
    }

    /**
     * Ouvre l'écran du fournisseur d'identité.
     * Attend un signal d'un _event bus_ pour afficher le fragment du fournisseur d'identité.
     *
     * @param event informations de l'entrée de l'identité.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowIdentityProviderEvent(event: ChallengeStatus) {
        // With show true, an identity provider fragment already present is replaced by a fresh
        // instance; otherwise a new one is added.
        showFragment(IDP_ROOT_FRAGMENT_TAG, true)
    }

    /**
     * Retourne à la page principale à la réception de la demande de suppression du portefeuille de l'utilisateur.
     * Attend le signal d'un _event bus_ pour effacer les données de l'utilisateur si l'événement concerne cette activité.
     *
     * @param event dialogue d'information de la suppression.
     * @see [returnToMain]
     */
    @Subscribe
    fun onWalletDeletedEvent(event: ActivityDialog) {
        // reset accepted CGU hash
        cacheLazy.removePreference("cgu.hash")

        // The preference above is cleared for every event, but user data is only wiped when the
        // event targets this activity; returnToMain runs in both cases.
        if (event.activity == this) {
            if (UserDataStore.currentChallenge != null) {
                // Ask the receiver to clear the user's data
                val intent = Intent(this, RejectChallengeReceiver::class.java)
                intent.putExtra("CLEAR_DATA", true)
                // The user id is read here, before resetApp runs.
                intent.putExtra("USER_ID", UserDataStore.getNatId(this))
                sendBroadcast(intent)
            }
            // reset all contents of user data store
            AppResetter().resetApp(this)
        }
        returnToMain()
    }

    /**
     * Ferme l'activité à la réception de la demande de révocation du portefeuille de l'utilisateur.
     * Attend le signal d'un _event bus_ de la révocation du portefeuille.
     *
     * @param event information de la révocation.
     */
    @Subscribe
    fun onWalletRevokeEvent(event: DialogPosition) {
        // Unlike the other end events, this only closes the activity and does not bring the main
        // screen forward.
        finish()
    }

}
