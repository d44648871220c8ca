/*
 * Renders a set-new-password screen with a heading, a checklist of every PasswordCriteria entry,
 * two masked password fields and a Save button. ResetPasswordComponent keeps no input state of its
 * own. The password text, the loading flag and the criteria list come from the caller, and every
 * edit or submit goes back out through its callbacks. Both fields are built from
 * PasswordInputField, which keeps only its own show/hide toggle. getPasswordCriteriaDescription
 * supplies each checklist row's text from the criterion's position in the enum, and the Next key
 * moves focus from the new-password field to the confirmation field.
 */
package de.obvovan.stern.ui.login.resetDpv

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import de.obvovan.stern.functionality.user.data.PasswordCriteria
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.buttons.AppButton
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.extensions.setTagAndId
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType

/**
 * Single-line password TextField whose text lives with the caller: each keystroke goes to
 * onInputValueChange and appears only once the caller passes it back as password. While isLoading
 * is true the field is disabled and drawn with the disabled colors.
 */
@Composable
fun PasswordInputField(
    label: String,
    password: String,
    isLoading: Boolean,
    onInputValueChange: (String) -> Unit,
    passwordError: String,
    keyboardOptions: KeyboardOptions,
    modifier: Modifier = Modifier,
    onImeAction: () -> Unit,
) {
    // Each field instance holds its own toggle, so revealing one field does not reveal the other.
    // It starts masked and goes back to masked if the field leaves composition.
    var passwordVisible by remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }
    // Focus is read from the same interaction source handed to the TextField below, so the label
    // style can react to focus changes.
    val isFocused by interactionSource.collectIsFocusedAsState()

    // Switching the transformation changes only what is drawn; the value sent to
    // onInputValueChange is the same plain text in both modes.
    val visualTransformation: VisualTransformation = if (passwordVisible) {
        VisualTransformation.None
    } else {
        PasswordVisualTransformation()
    }

    val sternColorsPalette = AppTheme.sternColorsPalette
    val dimensions = AppTheme.dimensions

    // The label keeps the body size only while the field is unfocused and empty, and shrinks to
    // the Xs style once it is focused or holds text. Both onDone and onNext call onImeAction, so
    // the imeAction in keyboardOptions decides which one fires and the caller decides what it
    // means.
    TextField(
        value = password,
        onValueChange = onInputValueChange,
        modifier = modifier,
        enabled = !isLoading,
        textStyle = AppTheme.typography.factTypography.bodyCompactBase,
        label = {
            SimpleTextView(
                label,
                "hintPassword",
                Modifier.background(Color.Transparent),
                style = if (!isFocused && password.isEmpty())
                    AppTheme.typography.factTypography.bodyCompactBase
                else
                    AppTheme.typography.factTypography.bodyCompactXs
            )
        },
        trailingIcon = {
            val image = if (passwordVisible) {
                // The open eye shows while the text is visible and the closed eye while it is
                // masked; the content description flips in step with it.
                R.drawable.ic_eye
            } else {
                R.drawable.ic_eye_closed
            }

            IconButton(onClick = { passwordVisible = !passwordVisible }) {
                Icon(
                    painter = painterResource(id = image),
                    contentDescription = if (passwordVisible) "Hide password" else "Show password",
                    modifier = Modifier
                        .size(dimensions.space25)
                        .setTagAndId("iconPasswordVisibility"),
                    tint = sternColorsPalette.iconDefault
                )
            }
        },
        isError = passwordError.isNotEmpty(),
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(
            onDone = { onImeAction() },
            onNext = { onImeAction() }
        ),
        singleLine = true,
        interactionSource = interactionSource,
        shape = RoundedCornerShape(dimensions.space02),
        colors = TextFieldDefaults.colors(
            focusedTextColor = sternColorsPalette.textDefault,
            unfocusedTextColor = sternColorsPalette.textDefault,
            disabledTextColor = sternColorsPalette.textMuted,
            errorTextColor = sternColorsPalette.textDefault,
            focusedContainerColor = sternColorsPalette.bgSubtle,
            unfocusedContainerColor = sternColorsPalette.bgSubtle,
            disabledContainerColor = sternColorsPalette.bgDefault,
            errorContainerColor = sternColorsPalette.bgSubtle,
            cursorColor = sternColorsPalette.textMuted,
            focusedIndicatorColor = sternColorsPalette.bgSubtle,
            unfocusedIndicatorColor = sternColorsPalette.bgSubtle,
            disabledIndicatorColor = sternColorsPalette.bgSubtle,
            errorIndicatorColor = sternColorsPalette.colorBorderHighlight,
            focusedLabelColor = sternColorsPalette.textSubtleInverted,
            unfocusedLabelColor = sternColorsPalette.textSubtleInverted,
            errorPlaceholderColor = sternColorsPalette.bgSubtle,
        )
    )
}

/**
 * Stateless screen: password, confirmPassword and criteria are read on each recomposition and
 * never stored here. Entries listed in criteria are drawn as unchecked, and a null list is treated
 * the same as an empty one both for the icons and for the Save button.
 */
@Composable
fun ResetPasswordComponent(
    password: String,
    confirmPassword: String,
    isLoading: Boolean,
    onPasswordChange: (String) -> Unit,
    onConfirmPasswordChange: (String) -> Unit,
    onSetPasswordClick: () -> Unit,
    criteria: List<PasswordCriteria>?,
    windowType: WindowType,
    modifier: Modifier = Modifier,
) {
    // Theme values are read once per composition and reused by every child below.
    val dimensions = AppTheme.dimensions
    val typography = AppTheme.typography
    val colors = AppTheme.sternColorsPalette

    // Create a list of all password criteria for easy iteration
    val allCriteria = PasswordCriteria.entries

    // Focus requesters for keyboard navigation
    val (passwordFocusRequester, confirmPasswordFocusRequester) = FocusRequester.createRefs()

    // Compact windows get the compact horizontal padding and space30 vertically, while any other
    // WindowType gets the content inset and space50.
    val rootModifier = modifier.fillMaxSize()
        .background(colors.bgSecondary)
        .padding(
            horizontal = if (windowType == WindowType.Compact) dimensions.compactHorizontalPadding else dimensions.contentHorizontalInset,
            vertical = if (windowType == WindowType.Compact) dimensions.space30 else dimensions.space50,
        )
        .setTagAndId("resetPassword")

    Column(
        rootModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Headings
        SimpleTextView(
            text = stringResource(R.string.new_password_title),
            tag = "textCriteriaHeadline",
            align = TextAlign.Start,
            style = typography.factTypography.bodyCompactBaseMedium,
            color = colors.textDefault
        )

        Spacer(Modifier.height(dimensions.space25))

        SimpleTextView(
            text = stringResource(R.string.new_password_requirements_title),
            tag = "textCriteriaTitle",
            align = TextAlign.Start,
            style = typography.factTypography.bodyCompactSm,
            color = colors.textDefault
        )

        Spacer(Modifier.height(dimensions.space20))

        // Display password criteria with appropriate icons
        allCriteria.forEach { criterion ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Display different icons based on criteria satisfaction status
                val icon = if (criteria?.contains(criterion) == true) {
                    // A criterion contained in criteria gets the unchecked icon, and one missing
                    // from it gets the done icon; when criteria is null, every row shows done.
                    // Example: a list holding only the second entry marks that row unchecked and
                    // every other row done.
                    R.drawable.ic_unchecked
                } else {
                    R.drawable.ic_done
                }

                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = "Password Criteria Icon",
                    modifier = Modifier.setTagAndId("iconCriteria"),
                    tint = colors.iconDefault
                )

                Spacer(Modifier.width(dimensions.space10))

                // The row text follows the criterion's ordinal, so check
                // getPasswordCriteriaDescription before reordering the enum.
                val description = getPasswordCriteriaDescription(criterion)
                SimpleTextView(
                    text = description,
                    tag = "textCriterion",
                    align = TextAlign.Start,
                    style = typography.factTypography.bodyCompactSm,
                    color = colors.textDefault
                )
            }

            // This gap follows every row, including the last, so the space before the first field
            // is space15 plus the space10 below.
            Spacer(Modifier.height(dimensions.space15))
        }

        // The first field's Next key requests focus from confirmPasswordFocusRequester. That only
        // works because this requester is attached to the confirmation field's modifier further
        // down.
        Spacer(Modifier.height(dimensions.space10))

        // New Password Input Field
        PasswordInputField(
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(passwordFocusRequester)
                .setTagAndId("inputFieldPassword"),
            label = stringResource(R.string.sign_in_password_placeholder),
            password = password,
            isLoading = isLoading,
            onInputValueChange = onPasswordChange,
            passwordError = "",
            onImeAction = { confirmPasswordFocusRequester.requestFocus() },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Next
            ),
        )

        // The confirmation field's Done key calls onSetPasswordClick directly, the same callback
        // the Save button uses.
        Spacer(Modifier.height(dimensions.space10))

        // Confirm Password Input Field
        PasswordInputField(
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(confirmPasswordFocusRequester)
                .setTagAndId("inputFieldConfirmPassword"),
            label = stringResource(R.string.new_password_confirmation_placeholder),
            password = confirmPassword,
            isLoading = isLoading,
            onInputValueChange = onConfirmPasswordChange,
            passwordError = "",
            onImeAction = onSetPasswordClick,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done
            ),
        )

        // Save is enabled only when password is not blank and criteria is null or empty, because
        // criteria?.isEmpty() yields null for a null list and null != false is true. Example:
        // "abc" with an empty list enables it, but with one entry isEmpty() is false and the
        // button stays disabled. confirmPassword plays no part in this check, and imePadding keeps
        // the button above the on-screen keyboard.
        Spacer(Modifier.height(dimensions.space30))

        // Save Button
        AppButton(
            modifier = Modifier
                .fillMaxWidth()
                .imePadding(),
            text = stringResource(R.string.generic_save),
            enabled = password.isNotBlank() && criteria?.isEmpty() != false, // Enabled when password is valid
            onClick = onSetPasswordClick,
            tag = "saveButton",
        )
    }
}

@Composable
fun getPasswordCriteriaDescription(criterion: PasswordCriteria): String {
    return when (criterion.ordinal) {
        0 -> stringResource(R.string.new_password_requirement_uppercase)
        1 -> stringResource(R.string.new_password_requirement_special_char)
        else -> stringResource(R.string.new_password_requirement_min_length)
    }
}
