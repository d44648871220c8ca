package de.obvovan.stern.functionality.user.data.api
