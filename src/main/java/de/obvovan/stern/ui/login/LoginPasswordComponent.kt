/*
 * Renders the sign-in screen as a stateless Compose layout: a title, a username field, a password
 * field and a reset-password link that animate in and out together, a login button and a
 * registration link. The caller owns every value, so text typed into either field reaches the
 * screen again only after the caller passes the new value back in through username or password.
 * User actions flow out only through the lambdas: onLoginClick, onRegistrationClick and
 * onResetPasswordClick. Loading and submitting flags disable the inputs and the login button.
 */
package de.obvovan.stern.ui.login

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.buttons.AppButton
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.extensions.setTagAndId
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.login.resetDpv.PasswordInputField

/**
 * isLoading disables the username field and is passed on to the password field, while the login
 * button also needs isSubmitting to be false. showResetPassword controls both the password field
 * and the reset link, so the two always appear and disappear together.
 */
@Composable
fun LoginPasswordComponent(
    username: String,
    password: String,
    resetPasswordButtonName: String,
    isLoading: Boolean,
    registerButtonLabel: String,
    isSubmitting: Boolean,
    onUsernameChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onLoginClick: () -> Unit,
    onRegistrationClick: () -> Unit,
    showResetPassword: Boolean,
    onResetPasswordClick: () -> Unit,
    windowType: WindowType,
    modifier: Modifier = Modifier,
) {
    // Brings the palette, typography, dimensions and shapes of AppTheme into scope as plain names
    // for the whole layout.
    with(AppTheme) {
        val dimensions = dimensions
        // The window type picks the outer insets: WindowType.Compact gets compactHorizontalPadding
        // with space30 top and bottom, and any other window type gets contentHorizontalInset with
        // space50.
        Column(
            modifier
                .fillMaxSize()
                .background(color = sternColorsPalette.bgDefault)
                .padding(
                    horizontal = if (windowType == WindowType.Compact) {
                        dimensions.compactHorizontalPadding
                    } else {
                        dimensions.contentHorizontalInset
                    },
                    vertical = if (windowType == WindowType.Compact) {
                        dimensions.space30
                    } else {
                        dimensions.space50
                    },
                )
                .testTag("loginPassword"),
        ) {
            // A long translated title may take two lines and is then cut with an ellipsis;
            // animateContentSize smooths the change in height when the text changes.
            SimpleTextView(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .animateContentSize()
                    .semantics { },
                text = stringResource(
                    id = R.string.sign_in_title,
                ),
                tag = "loginTitle",
                maxLines = 2,
                style = typography.factTypography.headlineMd.copy(color = sternColorsPalette.textDefault),
                overflow = TextOverflow.Ellipsis,
            )

            Spacer(modifier = Modifier.height(dimensions.space25))

            // This interaction source is handed to the username TextField so that its focus state
            // can be read here and used to resize the label.
            val interactionSourceUsername = remember { MutableInteractionSource() }
            val isFocusedUsername by interactionSourceUsername.collectIsFocusedAsState()

            // Two focus handles are created in one call and attached to the username and password
            // fields, so either field can be given focus by handle.
            val (focusRequester, passwordFocusRequester) = FocusRequester.createRefs()
            // The indicator colours match the container colour, so the usual underline is hidden
            // unless the field is in the error state, which uses colorBorderHighlight. The Email
            // keyboard with ImeAction.Next moves focus onward when the user presses Next.
            TextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester)
                    .setTagAndId(tag = "inputFieldUsername"),
                value = username,
                onValueChange = onUsernameChange,
                enabled = !isLoading,
                colors = TextFieldDefaults.colors(
                    unfocusedContainerColor = sternColorsPalette.bgSubtle,
                    focusedContainerColor = sternColorsPalette.bgSubtle,
                    focusedTextColor = sternColorsPalette.textDefault,
                    unfocusedTextColor = sternColorsPalette.textDefault,
                    focusedIndicatorColor = sternColorsPalette.bgSubtle,
                    unfocusedIndicatorColor = sternColorsPalette.bgSubtle,
                    disabledContainerColor = sternColorsPalette.bgDefault,
                    disabledTextColor = sternColorsPalette.textMuted,
                    errorPlaceholderColor = sternColorsPalette.bgSubtle,
                    errorTextColor = sternColorsPalette.textDefault,
                    errorContainerColor = sternColorsPalette.bgSubtle,
                    errorIndicatorColor = sternColorsPalette.colorBorderHighlight,
                    cursorColor = sternColorsPalette.textMuted,
                    disabledIndicatorColor = sternColorsPalette.bgSubtle,
                    focusedLabelColor = sternColorsPalette.textSubtleInverted,
                    unfocusedLabelColor = sternColorsPalette.textSubtleInverted,
                ),
                textStyle = typography.factTypography.bodyCompactBase,
                interactionSource = interactionSourceUsername,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next,
                ),
                singleLine = false,
                shape = RoundedCornerShape(1.dp),
                label = {
                    SimpleTextView(
                        text = stringResource(id = R.string.sign_in_email_placeholder),
                        style = if (isFocusedUsername || username.isNotEmpty()) {
                            // The label shrinks to the small style when the field has focus or
                            // already holds text. For example, an empty field without focus uses
                            // bodyCompactBase, and after the user types "a" it switches to
                            // bodyCompactXs.
                            AppTheme.typography.factTypography.bodyCompactXs
                        } else {
                            AppTheme.typography.factTypography.bodyCompactBase
                        },
                        tag = "labelUserName",

                        )
                },
            )

            Spacer(modifier = Modifier.height(dimensions.space10).background(sternColorsPalette.bgDefault),)

            Column(modifier = Modifier.fillMaxWidth(),) {
                // Fading and expanding together makes the password field grow into place rather
                // than pop in, and shrinking on exit closes the gap it leaves behind.
                AnimatedVisibility(
                    visible = showResetPassword,
                    enter = fadeIn() +
                            expandVertically(),
                    exit = fadeOut() +
                            shrinkVertically(),
                ) {
                    // Pressing Done on the password keyboard calls the same onLoginClick as the
                    // login button, so a user can sign in without tapping the button.
                    PasswordInputField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(passwordFocusRequester)
                            .setTagAndId(tag = "inputFieldPassword"),
                        label =
                            stringResource(id = R.string.sign_in_password_placeholder),
                        password = password,
                        isLoading = isLoading,
                        onInputValueChange = onPasswordChange,
                        passwordError = "",
                        keyboardOptions =
                            KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                        onImeAction = onLoginClick,
                    )
                }
            }

            Spacer(modifier = Modifier.height(dimensions.space10))

            // Uses the same flag and the same enter and exit animations as the password field, so
            // the link moves in step with it.
            AnimatedVisibility(
                visible = showResetPassword,
                enter = fadeIn() +
                        expandVertically(),
                exit = fadeOut() +
                        shrinkVertically(),
            ) {
                // The link is drawn as underlined small text and limited to one line, and a tap
                // anywhere on the text calls onResetPasswordClick.
                SimpleTextView(
                    modifier = Modifier
                        .clickable(onClick = onResetPasswordClick)
                        .align(Alignment.Start),
                    text = resetPasswordButtonName,
                    style = AppTheme.typography.factTypography.bodyCompactSm.copy(textDecoration = TextDecoration.Underline),
                    tag = "resetPasswordButton",
                    maxLines = 1
                )
            }

            Spacer(modifier = Modifier.height(dimensions.space30))

            // The button is enabled only when both flags are false; for example, isLoading false
            // with isSubmitting true still disables it, which prevents a second tap while a
            // request is in flight. imePadding adds the keyboard's inset as padding so the button
            // can stay above the on-screen keyboard.
            AppButton(
                text = stringResource(id = R.string.sign_in_start_button),
                onClick = onLoginClick,
                tag = "saveButton",
                enabled = !isLoading && !isSubmitting,
                modifier = Modifier
                    .fillMaxWidth()
                    .imePadding(),
                shape = RoundedCornerShape(dimensions.space02),
            )

            Spacer(modifier = Modifier.height(dimensions.space25))

            // The modifiers are ordered deliberately. clip comes before clickable so the touch
            // ripple stays inside the medium shape. padding comes after clickable, so the space10
            // margin is part of the tappable area and enlarges the touch target around the
            // registration text.
            SimpleTextView(
                modifier = Modifier
                    .clip(shapes.template.medium)
                    .clickable(onClick = onRegistrationClick)
                    .padding(dimensions.space10)
                    .align(Alignment.CenterHorizontally),
                text = registerButtonLabel,
                style = typography.factTypography.interactivePrimaryBase,
                maxLines = 1,
                tag = "signUpButton"
            )
        }
    }
}
