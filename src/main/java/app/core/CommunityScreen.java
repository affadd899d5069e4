/*
 * Builds the community sub-screen of the settings tree: a fixed sequence of tappable rows for
 * external community links, sharing, optional rating and mail contact, translations, credits and a
 * press page. buildScreen creates a nested builder on the parent, gives each row its own click
 * listener, adds the rows in order, builds the screen, attaches it to the parent and returns it.
 * Each listener acts through the screen's context and logs an analytics event named after its row.
 * Credits logs before it acts; every other row logs after. Within this file, the three
 * constructor-injected collaborators are read only inside listeners, at click time.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import dralalio.launcher.R;
import dralalio.launcher.ui.LauncherTileState;

import de.Maxr1998.modernpreferences.PreferenceScreen;
import de.Maxr1998.modernpreferences.PreferencesAdapter;

public final class CommunityScreen extends ScreenBase {
    /**
     * Supplies the config store, app info and feed state that the credits row passes into a new
     * CreditsItem.
     */
    public final AppSettings appSettings;
    /**
     * Started by the rate row; its boolean result decides whether the activity error handler runs.
     */
    public final Serializer rateLauncher;
    /**
     * Receives the CreditsItem when the credits row is tapped.
     */
    public final PackageIdentifier navigator;

    public CommunityScreen(Dependencies dependencies, AppSettings appSettings, Serializer rateHandler, PackageIdentifier navigator) {
        // The key given to the base class is a different literal from the one getPreferenceKey
        // returns.
        super(dependencies, "KEY_SCREEN_COMMUNITY");
        this.appSettings = appSettings;
        this.rateLauncher = rateHandler;
        this.navigator = navigator;
    }

    @Override
    public final String getPreferenceKey() {
        return "pref_screen_community";
    }

    /**
     * Looks up the drawable and colour resources through ServiceLocator on every call and wraps
     * them in a new TintedDrawable. Each brand row calls this once while the screen is built, so
     * its icon exists before any tap.
     */
    public final TintedDrawable createTintedIcon(int drawableId, int colorId) {
        Context context = this.context;
        Object serviceLocator = ServiceLocator.INSTANCE;
        Drawable icon = ServiceLocator.Icons.getDrawable(context, drawableId);

        int foregroundColor = ServiceLocator.getColor(context, colorId);

        return new TintedDrawable(context, icon, -1, foregroundColor, 1.5f);
    }

    @Override
    public final PreferenceScreen buildScreen(LauncherTileState tileState, PreferenceScreen.Builder parentScreen) {
        // The sub-screen is keyed by this screen's key.
        PreferenceScreen.Builder screenBuilder = new PreferenceScreen.Builder(parentScreen, this.sharedPreferences);
        screenBuilder.setTitleRes(R.string.pref_category_community);
        screenBuilder.setIconRes(R.drawable.ic_hand_waving);
        // The screen's icon is not centred.
        screenBuilder.setCenterIcon(false);

        // Brand rows store titleRes and summaryRes as resource ids. Rows further down instead
        // store a title string resolved at build time and have no summary.
        PrefItem prefItemDiscord = new PrefItem("KEY_DISCORD");
        prefItemDiscord.titleRes = R.string.pref_discord;
        prefItemDiscord.summaryRes = R.string.pref_discord_summary_new;
        prefItemDiscord.icon = createTintedIcon(R.drawable.ic_logo_discord_foreground_svg, R.color.discord);

        // Listeners read the screen's fields through CommunityScreen.this when tapped, so they use
        // whatever context and collaborators the screen holds at that moment, not at build time.
        PrefItem.ClickListener discordOnClick = new PrefItem.ClickListener() {
            @Override
            public final void onClick(PreferencesAdapter.ViewHolder it) {
                CommunityScreen screen = CommunityScreen.this;
                View view = it.itemView;

                // The tapped row's view is passed along with the link resource id.
                TextAppender.openLink(screen.context, R.string.discord_link, view);

                // Tracking runs only after openLink returns, so an exception there skips the
                // event.
                AnalyticsTracker.Companion.track(screen.screenName, "pref_discord");
            }
        };
        prefItemDiscord.clickListener = discordOnClick;

        // Rows appear in the order they are added here.
        screenBuilder.addPreferenceItem(prefItemDiscord);

        PrefItem prefItemTwitter = new PrefItem("KEY_TWITTER");
        prefItemTwitter.titleRes = R.string.pref_twitter;
        prefItemTwitter.summaryRes = R.string.pref_twitter_summary;
        prefItemTwitter.icon = createTintedIcon(R.drawable.ic_logo_twitter_foreground, R.color.twitter);

        PrefItem.ClickListener twitterOnClick = new PrefItem.ClickListener() {
            @Override
            public final void onClick(PreferencesAdapter.ViewHolder it) {
                CommunityScreen screen = CommunityScreen.this;
                View view = it.itemView;

                TextAppender.openLink(screen.context, R.string.twitter_link, view);

                AnalyticsTracker.Companion.track(screen.screenName, "pref_twitter");
            }
        };
        prefItemTwitter.clickListener = twitterOnClick;

        screenBuilder.addPreferenceItem(prefItemTwitter);

        PrefItem prefItemMedium = new PrefItem("KEY_MEDIUM");
        prefItemMedium.titleRes = R.string.pref_medium;
        prefItemMedium.summaryRes = R.string.pref_medium_summary;
        prefItemMedium.icon = createTintedIcon(R.drawable.ic_logo_medium_foreground, R.color.medium);

        PrefItem.ClickListener mediumOnClick = new PrefItem.ClickListener() {
            @Override
            public final void onClick(PreferencesAdapter.ViewHolder it) {
                CommunityScreen screen = CommunityScreen.this;

                // Unlike the other link rows, this one resolves the string itself and calls
                // openUrl with no view.
                TextAppender.openUrl(screen.context, screen.context.getString(R.string.medium_link));

                AnalyticsTracker.Companion.track(screen.screenName, "pref_medium");
            }
        };
        prefItemMedium.clickListener = mediumOnClick;

        screenBuilder.addPreferenceItem(prefItemMedium);

        PrefItem prefItemTelegram = new PrefItem("KEY_TELEGRAM");
        prefItemTelegram.titleRes = R.string.pref_telegram_group;
        prefItemTelegram.summaryRes = R.string.pref_telegram_group_summary;
        prefItemTelegram.icon = createTintedIcon(R.drawable.ic_logo_telegram_foreground, R.color.telegram);

        PrefItem.ClickListener telegramOnClick = new PrefItem.ClickListener() {
            @Override
            public final void onClick(PreferencesAdapter.ViewHolder it) {
                CommunityScreen screen = CommunityScreen.this;
                View view = it.itemView;

                TextAppender.openLink(screen.context, R.string.telegram_discussion_group_link, view);

                AnalyticsTracker.Companion.track(screen.screenName, "pref_telegram");
            }
        };
        prefItemTelegram.clickListener = telegramOnClick;

        screenBuilder.addPreferenceItem(prefItemTelegram);

        PrefItem prefItemReddit = new PrefItem("KEY_REDDIT");
        prefItemReddit.titleRes = R.string.pref_reddit;
        prefItemReddit.summaryRes = R.string.pref_reddit_summary;
        prefItemReddit.icon = createTintedIcon(R.drawable.ic_logo_reddit_foreground_svg, R.color.reddit);

        PrefItem.ClickListener redditOnClick = new PrefItem.ClickListener() {
            @Override
            public final void onClick(PreferencesAdapter.ViewHolder it) {
                CommunityScreen screen = CommunityScreen.this;
                View view = it.itemView;

                TextAppender.openLink(screen.context, R.string.reddit_link, view);

                AnalyticsTracker.Companion.track(screen.screenName, "pref_reddit");
            }
        };
        prefItemReddit.clickListener = redditOnClick;

        screenBuilder.addPreferenceItem(prefItemReddit);

        PrefItem prefItemShare = new PrefItem("KEY_SHARE_APP");
        // Resolved once with the context held now; the stored string does not follow later
        // resource changes until the screen is rebuilt.
        prefItemShare.title = this.context.getString(R.string.pref_share);
        prefItemShare.iconRes = R.drawable.ic_share;

        PrefItem.ClickListener shareOnClick = new PrefItem.ClickListener() {
            @Override
            public final void onClick(PreferencesAdapter.ViewHolder it) {
                CommunityScreen screen = CommunityScreen.this;

                Context context = screen.context;
                // The same resolved title is used both inside the shared message and as the share
                // title.
                String title = context.getString(R.string.niagara_launcher);

                // Builds the shared message from the separator and link resources and the title;
                // the remaining literal arguments are passed through as given.
                String formattedText = DimenUtils.concatenate(context, R.string.concatenation_dot, 0, R.string.play_store_link, title, null, 18);

                IntentUtils.shareText(context, formattedText, title);

                AnalyticsTracker.Companion.track(screen.screenName, "pref_share");
            }
        };
        prefItemShare.clickListener = shareOnClick;

        screenBuilder.addPreferenceItem(prefItemShare);

        // Optional row: it is skipped only when areEqual reports the flag equal to false, and any
        // other outcome adds it.
        Boolean serializer = this.configStore.getFlag("show_rate_button");
        if (!InsetsComparator.areEqual(serializer, false)) {
            PrefItem prefItemRate = new PrefItem("KEY_RATE");
            prefItemRate.title = this.context.getString(R.string.pref_rate);
            prefItemRate.iconRes = R.drawable.ic_star;

            PrefItem.ClickListener rateOnClick = new PrefItem.ClickListener() {
                @Override
                public final void onClick(PreferencesAdapter.ViewHolder it) {
                    CommunityScreen screen = CommunityScreen.this;
                    View view = it.itemView;

                    // launch reports success as a boolean. On false the error handler runs for the
                    // context, and the analytics event below is logged in both cases.
                    if (!screen.rateLauncher.launch(view, true)) {
                        ActivityErrorHandler.handle(screen.context);
                    }

                    AnalyticsTracker.Companion.track(screen.screenName, "pref_rate");
                }
            };
            prefItemRate.clickListener = rateOnClick;

            screenBuilder.addPreferenceItem(prefItemRate);
        }

        // Same gate as the rate row, driven by its own flag.
        Boolean serializer2 = this.configStore.getFlag("show_contact_via_mail_button");
        if (!InsetsComparator.areEqual(serializer2, false)) {
            PrefItem prefItemContactViaMail = new PrefItem("KEY_CONTACT_VIA_MAIL");
            prefItemContactViaMail.title = this.context.getString(R.string.pref_contact_us);
            prefItemContactViaMail.iconRes = R.drawable.ic_mail;

            PrefItem.ClickListener contactOnClick = new PrefItem.ClickListener() {
                @Override
                public final void onClick(PreferencesAdapter.ViewHolder it) {
                    CommunityScreen screen = CommunityScreen.this;

                    Context context = screen.context;
                    // The subject resource is formatted with a fixed literal argument. The mail is
                    // then sent with an empty body and a null last argument.
                    String formattedText = context.getString(R.string.mail_subject, "1.8.13");

                    MailSender.sendMail(context, formattedText, "", null);

                    AnalyticsTracker.Companion.track(screen.screenName, "pref_contact_via_mail");
                }
            };
            prefItemContactViaMail.clickListener = contactOnClick;

            screenBuilder.addPreferenceItem(prefItemContactViaMail);
        }

        // Unlike the other rows from here down, this row keeps its title as a resource id.
        PrefItem prefItemTranslations = new PrefItem("KEY_TRANSLATIONS");
        prefItemTranslations.titleRes = R.string.pref_translations;
        prefItemTranslations.iconRes = R.drawable.ic_translate;

        PrefItem.ClickListener translationsOnClick = new PrefItem.ClickListener() {
            @Override
            public final void onClick(PreferencesAdapter.ViewHolder it) {
                CommunityScreen screen = CommunityScreen.this;
                View view = it.itemView;

                TextAppender.openLink(screen.context, R.string.translations_link, view);

                AnalyticsTracker.Companion.track(screen.screenName, "pref_translations");
            }
        };
        prefItemTranslations.clickListener = translationsOnClick;

        screenBuilder.addPreferenceItem(prefItemTranslations);

        PrefItem prefItemCredits = new PrefItem("KEY_CREDITS");
        prefItemCredits.title = this.context.getString(R.string.pref_credits);
        prefItemCredits.iconRes = R.drawable.ic_popcorn;

        PrefItem.ClickListener creditsOnClick = new PrefItem.ClickListener() {
            @Override
            public final void onClick(PreferencesAdapter.ViewHolder it) {
                CommunityScreen screen = CommunityScreen.this;

                // Logged before navigation, so the event is recorded even if building the item or
                // navigating throws.
                AnalyticsTracker.Companion.track(screen.screenName, "pref_credits");

                AppSettings appSettings = screen.appSettings;
                ConfigStore configStore = appSettings.configStore;
                ItemBuilder appInfo = appSettings.appInfo;
                FeedSection.Payload payload = appSettings.feedState;
                // A fresh CreditsItem is built on each tap from the values appSettings holds at
                // that moment.
                CreditsItem item = new CreditsItem(payload, configStore, appInfo);

                screen.navigator.navigate(item);
            }
        };
        prefItemCredits.clickListener = creditsOnClick;

        screenBuilder.addPreferenceItem(prefItemCredits);

        PrefItem prefItemPressKit = new PrefItem("KEY_PRESS_KIT");
        prefItemPressKit.title = this.context.getString(R.string.pref_press_kit);
        prefItemPressKit.iconRes = R.drawable.ic_presentation;

        PrefItem.ClickListener pressKitOnClick = new PrefItem.ClickListener() {
            @Override
            public final void onClick(PreferencesAdapter.ViewHolder it) {
                CommunityScreen screen = CommunityScreen.this;
                // Opens a literal address rather than one taken from a string resource.
                TextAppender.openUrl(screen.context, "https://help.example/article/83-press-kit");

                AnalyticsTracker.Companion.track(screen.screenName, "pref_press_kit");
            }
        };
        prefItemPressKit.clickListener = pressKitOnClick;
        screenBuilder.addPreferenceItem(prefItemPressKit);

        // The built screen is attached to the parent builder and also returned, so the caller gets
        // the same object that was handed to the parent.
        PreferenceScreen resultScreen = screenBuilder.build();
        parentScreen.addPreferenceItem(resultScreen);
        return resultScreen;
    }
}
